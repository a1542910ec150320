/*
 * Gives a player a four-piece suit as soon as the object is constructed: a glass helmet plus
 * leather chestplate, leggings and boots, each named Msg.suitName with the lore SP-16. It first
 * checks that there is room, then chooses a colour from the team maps and team checks. For each
 * piece it either fills an empty armor slot or moves the worn item into an empty inventory slot
 * before equipping the new one. It then records the player in GameData.suitPlayers and messages
 * the player, and also the sender when the sender is someone else.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class GameSuitGive {

    /**
     * Constructing the object is the whole action; no object state is kept.
     */
    public GameSuitGive(CommandSender sender, Player player) {

        giveSuit(sender, player);
    }

    @SuppressWarnings("deprecation")
    private void giveSuit(CommandSender sender, Player player) {

        // Counts occupied slots, meaning non-null entries; the number of free slots is derived
        // from it below.
        int FreeInventorySlots = 0;
        int i = 0;
        int Size = player.getInventory().getSize();
        ItemStack[] inventory = player.getInventory().getContents();
        for (@SuppressWarnings("unused") ItemStack is : inventory) {
            if (inventory[i] != null) {
                FreeInventorySlots++;
            }
            i++;
        }
        // For example, 36 slots with 30 occupied gives 6 free.
        int TrueFreeInventorySlots = Size - FreeInventorySlots;
        int ArmorEmptySlots = 0;
        if (player.getInventory().getHelmet() == null) {
            ArmorEmptySlots++;
        }
        if (player.getInventory().getChestplate() == null) {
            ArmorEmptySlots++;
        }
        if (player.getInventory().getLeggings() == null) {
            ArmorEmptySlots++;
        }
        if (player.getInventory().getBoots() == null) {
            ArmorEmptySlots++;
        }
        // Four pieces are given out, and each worn piece is moved into the inventory, so fewer
        // than four places across empty armor slots and free slots refuses the suit. For example,
        // 1 empty armor slot plus 2 free slots totals 3, so only the message is sent.
        if (ArmorEmptySlots + TrueFreeInventorySlots < 4) {
            Messenger.sendChatWithSound(player, Msg.notEnoughInventorySpace, Sound.NOTE_PIANO);
        }
        else {
            // Each later check overwrites the earlier ones, so a player who matches several ends
            // up blue when isBlueTeamMember is true. The colour stays white when nothing matches.
            Color color = Color.WHITE;
            if (GameData.bluePlayers.containsKey(player.getName().toString())) {
                color = Color.BLUE;
            }
            if (GameData.redPlayers.containsKey(player.getName().toString())) {
                color = Color.RED;
            }
            if (GameData.isRedTeamMember(player)) {
                color = Color.RED;
            }
            if (GameData.isBlueTeamMember(player)) {
                color = Color.BLUE;
            }
            
            int freeslot = 0;
            ItemStack helmet = new ItemStack(Material.GLASS);
            ItemMeta im = helmet.getItemMeta();
            im.setDisplayName(Msg.suitName);
            List<String> lore = new ArrayList<String>();
            if (im.getLore() != null) {
                for (int x = 0; x < im.getLore().size();x++) {
                    im.getLore().remove(x);
                }
            }
            // This one lore list is passed to all four pieces.
            lore.add("SP-16");
            im.setLore(lore);
            helmet.setItemMeta(im);
            // getArmorContents() lists boots, leggings, chestplate and helmet in that order, so
            // index 3 is the helmet; type id 0 is air, meaning the slot is empty.
            if (player.getInventory().getArmorContents()[3].getTypeId() == 0) {
                player.getInventory().setHelmet(helmet);
            }
            else {
                // The contents are re-read so that slots filled by earlier steps count as taken.
                // The loop keeps the last null index, so the highest empty slot receives the worn
                // item.
                inventory = player.getInventory().getContents();
                i = 0;
                for (@SuppressWarnings("unused") ItemStack is : inventory) {
                    if (inventory[i] == null) {
                        freeslot = i;
                    }
                    i++;
                }
                // The worn helmet is cloned and stored before setHelmet replaces it;
                // updateInventory then resends the inventory to the client.
                ItemStack helmet1 = ((ItemStack) player.getInventory().getHelmet()).clone();
                player.getInventory().setItem(freeslot, helmet1);
                player.getInventory().setHelmet(helmet);
                player.updateInventory();
            }
            freeslot = 0;
            ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
            LeatherArmorMeta leather = (LeatherArmorMeta) chestplate.getItemMeta();
            leather.setDisplayName(Msg.suitName);
            // The chestplate and boots take the team colour; the leggings below are always white.
            leather.setColor(color);
            if (leather.getLore() != null) {
                for (int x = 0; x < leather.getLore().size();x++) {
                    leather.getLore().remove(x);
                }
            }
            leather.setLore(lore);
            chestplate.setItemMeta(leather);
            if (player.getInventory().getArmorContents()[2].getTypeId() == 0) {
                player.getInventory().setChestplate(chestplate);
            }
            else {
                inventory = player.getInventory().getContents();
                i = 0;
                for (@SuppressWarnings("unused") ItemStack is : inventory) {
                    if (inventory[i] == null) {
                        freeslot = i;
                    }
                    i++;
                }
                ItemStack chestplate1 = ((ItemStack) player.getInventory().getChestplate()).clone();
                player.getInventory().setItem(freeslot, chestplate1);
                player.getInventory().setChestplate(chestplate);
                player.updateInventory();
            }
            ItemStack leggins = new ItemStack(Material.LEATHER_LEGGINGS);
            leather = (LeatherArmorMeta) leggins.getItemMeta();
            leather.setDisplayName(Msg.suitName);
            leather.setColor(Color.WHITE);
            if (leather.getLore() != null) {
                for (int x = 0; x < leather.getLore().size();x++) {
                    leather.getLore().remove(x);
                }
            }
            leather.setLore(lore);
            leggins.setItemMeta(leather);
            // Index 1 holds the leggings; if they are worn, they are moved into an empty slot the
            // same way as the helmet.
            if (player.getInventory().getArmorContents()[1].getTypeId() == 0) {
                player.getInventory().setLeggings(leggins);
            }
            else {
                inventory = player.getInventory().getContents();
                i = 0;
                for (@SuppressWarnings("unused") ItemStack is : inventory) {
                    if (inventory[i] == null) {
                        freeslot = i;
                    }
                    i++;
                }
                ItemStack leggins1 = ((ItemStack) player.getInventory()
                        .getLeggings()).clone();
                player.getInventory().setItem(freeslot, leggins1);
                player.getInventory().setLeggings(leggins);
                player.updateInventory();
            }

            ItemStack b = new ItemStack(Material.LEATHER_BOOTS);
            leather = (LeatherArmorMeta) b.getItemMeta();
            leather.setDisplayName(Msg.suitName);
            leather.setColor(color);
            if (leather.getLore() != null) {
                for (int x = 0; x < leather.getLore().size();x++) {
                    leather.getLore().remove(x);
                }
            }
            leather.setLore(lore);
            b.setItemMeta(leather);
            // Index 0 holds the boots, the last of the four pieces to be equipped.
            if (player.getInventory().getArmorContents()[0].getTypeId() == 0) {
                player.getInventory().setBoots(b);
            }
            else {
                inventory = player.getInventory().getContents();
                i = 0;
                for (@SuppressWarnings("unused") ItemStack is : inventory) {
                    if (inventory[i] == null) {
                        freeslot = i;
                    }
                    i++;
                }
                ItemStack boots1 = ((ItemStack) player.getInventory().getBoots())
                        .clone();
                player.getInventory().setItem(freeslot, boots1);
                player.getInventory().setBoots(b);
                player.updateInventory();
            }
            // Only a missing entry is set to 0, so giving the suit again keeps any value already
            // stored.
            if (!GameData.suitPlayers.containsKey(player.getName().toString())) {
            	GameData.suitPlayers.put(player.getName().toString(), 0);            
            }
            // This is a reference comparison: a player who gives the suit to themselves gets only
            // the personal message below.
            if (player != sender) {
                Messenger.sendPrefixedMessage(sender, GameData.getMessageColor() + Msg.suitGiven + " "
                        + ChatColor.BOLD + player.getDisplayName());
            }
            Messenger.sendChatTell(player, player.getDisplayName() + GameData.getMessageColor() + ", " + Msg.suitReceived);
        }
    }
}
