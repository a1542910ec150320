/*
 * Takes the space suit off one player: every worn armour piece whose display name equals
 * Msg.suitName is cleared, the player is dropped from GameData.suitPlayers, and the player is
 * told. The sender also gets a notice when it is someone else. All of this runs from the
 * constructor.
 */
package ru.obrevia.spaceball;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GameSuitRemove {

    public GameSuitRemove(CommandSender sender, Player player) {

        removeSuit(sender, player);
    }

    private void removeSuit(CommandSender sender, Player player) {

        ItemStack[] armor = player.getInventory().getArmorContents();
        for (int i = 0; i < armor.length; i++) {
            // Armour with no meta, or with any other display name, stays on, so only suit pieces
            // are removed.
            if (armor[i] != null && armor[i].getItemMeta() != null && Msg.suitName.equals(armor[i].getItemMeta().getDisplayName())) {
                armor[i] = null;
            }
        }
        player.getInventory().setArmorContents(armor);
        player.updateInventory();
        if (GameData.suitPlayers.containsKey(player.getName().toString())) {
            GameData.suitPlayers.remove(player.getName().toString());
        }
        // This compares references, so the extra notice goes to a console or to another player,
        // but never to the player removing their own suit.
        if (player != sender) {
            Messenger.sendPrefixedMessage(sender, GameData.getMessageColor() + Msg.spacesuitRemovedFor + " "
                    + ChatColor.BOLD + player.getDisplayName());
        }
        Messenger.sendChatTell(player, player.getDisplayName() + GameData.getMessageColor() + ", " + Msg.spacesuitRemoved);
    }
}
