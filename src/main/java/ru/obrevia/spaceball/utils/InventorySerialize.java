/*
 * Converts a Bukkit inventory to Base64 text and back, using the server's NBT format as the byte
 * layout. serialize turns every slot into an NBT compound, wraps the compounds in one list and
 * encodes the written bytes. deserialize decodes the text, reads the list back and fills a new
 * inventory with a null holder, slot by slot. fromItemStacks builds the same kind of inventory
 * directly from an array, and toCraftStack is the helper serialize uses to get a CraftItemStack
 * for each slot.
 */
package ru.obrevia.spaceball.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import net.minecraft.server.v1_4_R1.ItemStack;
import net.minecraft.server.v1_4_R1.NBTBase;
import net.minecraft.server.v1_4_R1.NBTTagCompound;
import net.minecraft.server.v1_4_R1.NBTTagList;

import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_4_R1.inventory.CraftItemStack;
import org.bukkit.inventory.Inventory;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

//==========SERIALIZE AND DESERIALIZE INVENTORY
@SuppressWarnings("unused")
public class InventorySerialize {
    static LogDebug logDebug;
    
        public static String serialize(Inventory inventory) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(outputStream);
            NBTTagList itemList = new NBTTagList();
             
             
            // One compound is added per slot, empty or not, so list position i in the output is
            // slot i of the inventory; a 27-slot inventory yields a 27-entry list.
            for (int i = 0; i < inventory.getSize(); i++) {
                NBTTagCompound outputObject = new NBTTagCompound();
                CraftItemStack craft = toCraftStack(inventory.getItem(i));
                 
                if (craft != null) {
                    craft.asNMSCopy(craft).save(outputObject);
                }
                itemList.add(outputObject);
            }
            // Writes the list as one named tag, the form NBTBase.b parses at the start of
            // deserialize.
            NBTBase.a(itemList, dataOutput);
             
           return Base64Coder.encodeLines(outputStream.toByteArray());    
        }
 
        public static Inventory deserialize(String data) {
           ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(data));
           DataInputStream dataInput = new DataInputStream(inputStream);
           NBTTagList itemList = (NBTTagList)NBTBase.b(dataInput);
           // The size comes from the list length, so it matches the getSize of the inventory that
           // was serialized.
           Inventory inventory = new CraftInventoryCustom(null, itemList.size());        
           for (int i = 0; i < itemList.size(); i++) {
               NBTTagCompound inputObject = (NBTTagCompound)itemList.get(i);            
               if(!inputObject.equals(null))
                inventory.setItem(i, CraftItemStack.asCraftMirror(net.minecraft.server.v1_4_R1.ItemStack.createStack(inputObject)));
           }
               
           return inventory;
       }
 
        //Builds an inventory from item stacks, leaving empty slots untouched
        @SuppressWarnings("deprecation")
        public static Inventory fromItemStacks(org.bukkit.inventory.ItemStack[] stacks) {
            // Array index i becomes slot i; null entries are skipped and those slots stay empty.
            Inventory inventory = new CraftInventoryCustom(null, stacks.length);
            for (int i = 0; i < stacks.length; i++) {
                if (stacks[i] != null) {
                    inventory.setItem(i, stacks[i]);
                }
            }
            return inventory;
        }
 
   /**
    * Returns the same object when it is already a CraftItemStack, a converted copy for any other
    * stack, and null for an empty slot.
    */
   private static CraftItemStack toCraftStack(org.bukkit.inventory.ItemStack stack) {
           if (stack instanceof CraftItemStack) {
               return (CraftItemStack)stack;
           } else if (stack != null) {
               return (CraftItemStack)CraftItemStack.asCraftCopy(stack);
           }
           return null;
       }
   
   //===========End Inventory Serialization
}
