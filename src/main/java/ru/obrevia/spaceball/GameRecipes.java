/*
 * Removes some recipes from the server's live recipe registry and adds 72 shaped two-ingredient
 * recipes to it. removeProjectileRecipes walks the registry through the server's recipe iterator
 * and deletes each recipe whose result material is SNOW_BALL, FIREBALL or ENDER_PEARL.
 * registerRecipes builds three groups of 24 recipes. Each group uses one fixed pair of materials
 * and one result item, and the results are made by the three private factory methods, each of
 * which sets a display name and a one-line lore. Both public methods act on the registry reached
 * through Bukkit.getServer(), so their effect holds for the whole running server. The only class
 * state they write is the static shapedRecipe field.
 */
package ru.obrevia.spaceball;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

import ru.obrevia.spaceball.utils.LogDebug;

/**
 * Every member is static, so callers go through the class name and no instance is needed to add or
 * remove recipes.
 */
public class GameRecipes {

    /**
     * Null until registerRecipes runs. After that it holds that call's first recipe: the
     * createSnowballItem result, with the first material in slot a and the second in slot d. The
     * other 71 recipes are kept only in locals, so this is the only one of them the class can
     * still reach after registration.
     */
    static ShapedRecipe shapedRecipe = null;
    static LogDebug debugLog;

    /**
     * Matches on the result's material alone, ignoring its amount, name and lore. Any recipe whose
     * result has one of the three types is removed, whether it came from the server or from a
     * plugin, including any registered by this class whose result has such a type.
     */
    public static void removeProjectileRecipes()
    {
        // The loop takes recipes out of the registry by calling remove on this server-supplied
        // iterator. That call is the method's only way to change the registry.
        for (Iterator<Recipe> iterator = Bukkit.getServer().recipeIterator(); iterator.hasNext();)
        {
            Recipe recipe = iterator.next();
            // Because && binds tighter than ||, each of the three clauses does its own null check,
            // so a null entry fails all three and is kept. For example, a recipe with a FIREBALL
            // result fails the first clause on its type test and matches the second.
            if (recipe != null && recipe.getResult().getType() == Material.SNOW_BALL ||
                    recipe != null && recipe.getResult().getType() == Material.FIREBALL ||
                    recipe != null && recipe.getResult().getType() == Material.ENDER_PEARL)
            {
                // Under the Iterator contract this removes the element returned by the latest
                // next(), which is the recipe just tested. At most one remove is made per next(),
                // so the contract's limit of one call per element holds.
                iterator.remove();
            }
        }
    }

    // Each ammo recipe is registered once for every adjacent placement of its two ingredients in the grid.
    public static void registerRecipes()
    {
        // This id is also the one createSnowballItem gives its result, so the first group's grid
        // needs one item of the result's own material plus one of a second material. The two
        // stacks are read only through getData().getItemType(), which gives each ingredient as a
        // plain Material. Their amount of 1 plays no part in any recipe.
        ItemStack ammoRawItem = new ItemStack(332, 1);
        // The same id returns as the second ingredient of the third group, so this material feeds
        // two different outputs depending on which item is placed next to it.
        ItemStack ammoItem = new ItemStack(289, 1);

        // The shape covers the whole 3 by 3 grid, and only two of its nine letters get an
        // ingredient. The recipe therefore asks for exactly those two slots, with the other seven
        // left empty, and a recipe has to be built for each allowed placement. This first one is
        // stored in the static field; all later recipes use locals.
        shapedRecipe = new ShapedRecipe(createSnowballItem());
        shapedRecipe.shape("abc", "def", "ghi");
        // The rows read a b c, d e f, g h i. Here a above d puts the first material in the
        // top-left slot and the second material straight below it.
        shapedRecipe.setIngredient('a', ammoRawItem.getData().getItemType());
        shapedRecipe.setIngredient('d', ammoItem.getData().getItemType());
        // Each recipe is added as soon as it is built. If a later constructor or setIngredient
        // call throws, the recipes added before it stay registered and the rest are never added.
        Bukkit.getServer().addRecipe(shapedRecipe);

        // Order used in all three groups: six vertical pairs with the first material on top (a-d,
        // b-e, c-f, d-g, e-h, f-i). Then the same six pairs with the materials swapped. Then six
        // horizontal pairs with the first material on the left (a-b, d-e, g-h, b-c, e-f, h-i).
        // Then those six swapped.
        ShapedRecipe shapedRecipe1 = new ShapedRecipe(createSnowballItem());
        shapedRecipe1.shape("abc", "def", "ghi");
        shapedRecipe1.setIngredient('b', ammoRawItem.getData().getItemType());
        shapedRecipe1.setIngredient('e', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe1);

        // c over f fills the top two slots of the right column. With the two recipes before it,
        // this covers every vertical pair that starts in the top row.
        ShapedRecipe shapedRecipe2 = new ShapedRecipe(createSnowballItem());
        shapedRecipe2.shape("abc", "def", "ghi");
        shapedRecipe2.setIngredient('c', ammoRawItem.getData().getItemType());
        shapedRecipe2.setIngredient('f', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe2);

        // d over g moves the pair down one row. A column of three slots holds exactly two vertical
        // pairs, so three columns give the six vertical placements this run lists.
        ShapedRecipe shapedRecipe3 = new ShapedRecipe(createSnowballItem());
        shapedRecipe3.shape("abc", "def", "ghi");
        shapedRecipe3.setIngredient('d', ammoRawItem.getData().getItemType());
        shapedRecipe3.setIngredient('g', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe3);

        ShapedRecipe shapedRecipe4 = new ShapedRecipe(createSnowballItem());
        shapedRecipe4.shape("abc", "def", "ghi");
        shapedRecipe4.setIngredient('e', ammoRawItem.getData().getItemType());
        shapedRecipe4.setIngredient('h', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe4);

        // f over i is the lower right-hand vertical pair, the sixth and last placement with the
        // first material on top.
        ShapedRecipe shapedRecipe5 = new ShapedRecipe(createSnowballItem());
        shapedRecipe5.shape("abc", "def", "ghi");
        shapedRecipe5.setIngredient('f', ammoRawItem.getData().getItemType());
        shapedRecipe5.setIngredient('i', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe5);

        // The six vertical pairs repeat here with the materials swapped. The second material now
        // sits above the first, so here slot a takes the second material and slot d the first.
        ShapedRecipe shapedRecipe6 = new ShapedRecipe(createSnowballItem());
        shapedRecipe6.shape("abc", "def", "ghi");
        shapedRecipe6.setIngredient('d', ammoRawItem.getData().getItemType());
        shapedRecipe6.setIngredient('a', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe6);

        ShapedRecipe shapedRecipe7 = new ShapedRecipe(createSnowballItem());
        shapedRecipe7.shape("abc", "def", "ghi");
        shapedRecipe7.setIngredient('e', ammoRawItem.getData().getItemType());
        shapedRecipe7.setIngredient('b', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe7);

        ShapedRecipe shapedRecipe8 = new ShapedRecipe(createSnowballItem());
        shapedRecipe8.shape("abc", "def", "ghi");
        shapedRecipe8.setIngredient('f', ammoRawItem.getData().getItemType());
        shapedRecipe8.setIngredient('c', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe8);

        // g under d puts the first material in the bottom-left slot and the second in the
        // middle-left slot, the lower mirror of the a-d case.
        ShapedRecipe shapedRecipe9 = new ShapedRecipe(createSnowballItem());
        shapedRecipe9.shape("abc", "def", "ghi");
        shapedRecipe9.setIngredient('g', ammoRawItem.getData().getItemType());
        shapedRecipe9.setIngredient('d', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe9);

        ShapedRecipe shapedRecipe10 = new ShapedRecipe(createSnowballItem());
        shapedRecipe10.shape("abc", "def", "ghi");
        shapedRecipe10.setIngredient('h', ammoRawItem.getData().getItemType());
        shapedRecipe10.setIngredient('e', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe10);

        ShapedRecipe shapedRecipe11 = new ShapedRecipe(createSnowballItem());
        shapedRecipe11.shape("abc", "def", "ghi");
        shapedRecipe11.setIngredient('i', ammoRawItem.getData().getItemType());
        shapedRecipe11.setIngredient('f', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe11);

        // Horizontal placements start here. A row of three slots holds two side-by-side pairs and
        // there are three rows, so six pairs are listed: first the left pair of each row (a-b,
        // d-e, g-h), then the right pair (b-c, e-f, h-i).
        ShapedRecipe shapedRecipe12 = new ShapedRecipe(createSnowballItem());
        shapedRecipe12.shape("abc", "def", "ghi");
        shapedRecipe12.setIngredient('a', ammoRawItem.getData().getItemType());
        shapedRecipe12.setIngredient('b', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe12);

        ShapedRecipe shapedRecipe13 = new ShapedRecipe(createSnowballItem());
        shapedRecipe13.shape("abc", "def", "ghi");
        shapedRecipe13.setIngredient('d', ammoRawItem.getData().getItemType());
        shapedRecipe13.setIngredient('e', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe13);

        ShapedRecipe shapedRecipe14 = new ShapedRecipe(createSnowballItem());
        shapedRecipe14.shape("abc", "def", "ghi");
        shapedRecipe14.setIngredient('g', ammoRawItem.getData().getItemType());
        shapedRecipe14.setIngredient('h', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe14);

        // b beside c is the right-hand pair of the top row, coming after the left-hand pairs of
        // all three rows.
        ShapedRecipe shapedRecipe15 = new ShapedRecipe(createSnowballItem());
        shapedRecipe15.shape("abc", "def", "ghi");
        shapedRecipe15.setIngredient('b', ammoRawItem.getData().getItemType());
        shapedRecipe15.setIngredient('c', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe15);

        ShapedRecipe shapedRecipe16 = new ShapedRecipe(createSnowballItem());
        shapedRecipe16.shape("abc", "def", "ghi");
        shapedRecipe16.setIngredient('e', ammoRawItem.getData().getItemType());
        shapedRecipe16.setIngredient('f', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe16);

        ShapedRecipe shapedRecipe17 = new ShapedRecipe(createSnowballItem());
        shapedRecipe17.shape("abc", "def", "ghi");
        shapedRecipe17.setIngredient('h', ammoRawItem.getData().getItemType());
        shapedRecipe17.setIngredient('i', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe17);

        // The last six recipes of this group are the horizontal pairs with the first material on
        // the right. That brings the group to 6 + 6 + 6 + 6 = 24, which is 12 adjacent slot pairs
        // in both orders. Diagonal placements are not listed, so the two materials at a and e
        // match none of these 24 recipes.
        ShapedRecipe shapedRecipe18 = new ShapedRecipe(createSnowballItem());
        shapedRecipe18.shape("abc", "def", "ghi");
        shapedRecipe18.setIngredient('b', ammoRawItem.getData().getItemType());
        shapedRecipe18.setIngredient('a', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe18);

        ShapedRecipe shapedRecipe19 = new ShapedRecipe(createSnowballItem());
        shapedRecipe19.shape("abc", "def", "ghi");
        shapedRecipe19.setIngredient('e', ammoRawItem.getData().getItemType());
        shapedRecipe19.setIngredient('d', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe19);

        ShapedRecipe shapedRecipe20 = new ShapedRecipe(createSnowballItem());
        shapedRecipe20.shape("abc", "def", "ghi");
        shapedRecipe20.setIngredient('h', ammoRawItem.getData().getItemType());
        shapedRecipe20.setIngredient('g', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe20);

        ShapedRecipe shapedRecipe21 = new ShapedRecipe(createSnowballItem());
        shapedRecipe21.shape("abc", "def", "ghi");
        shapedRecipe21.setIngredient('c', ammoRawItem.getData().getItemType());
        shapedRecipe21.setIngredient('b', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe21);

        ShapedRecipe shapedRecipe22 = new ShapedRecipe(createSnowballItem());
        shapedRecipe22.shape("abc", "def", "ghi");
        shapedRecipe22.setIngredient('f', ammoRawItem.getData().getItemType());
        shapedRecipe22.setIngredient('e', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe22);

        // i with h to its left is the 24th and last placement of the first group.
        ShapedRecipe shapedRecipe23 = new ShapedRecipe(createSnowballItem());
        shapedRecipe23.shape("abc", "def", "ghi");
        shapedRecipe23.setIngredient('i', ammoRawItem.getData().getItemType());
        shapedRecipe23.setIngredient('h', ammoItem.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe23);

        // The second group reuses the same 24 placements with new materials. As in the first
        // group, the first id is the one its result factory uses, here createEnderPearlItem. The
        // second id appears in no other group.
        ItemStack ammoRawItem1 = new ItemStack(368, 1);
        ItemStack ammoItem1 = new ItemStack(376, 1);

        // The letter pairs follow the first group's order exactly, so recipe n + 24 uses the same
        // two slots as recipe n. Changing one placement means changing it in all three groups to
        // keep them matching.
        ShapedRecipe shapedRecipe24 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe24.shape("abc", "def", "ghi");
        shapedRecipe24.setIngredient('a', ammoRawItem1.getData().getItemType());
        shapedRecipe24.setIngredient('d', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe24);

        ShapedRecipe shapedRecipe25 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe25.shape("abc", "def", "ghi");
        shapedRecipe25.setIngredient('b', ammoRawItem1.getData().getItemType());
        shapedRecipe25.setIngredient('e', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe25);

        ShapedRecipe shapedRecipe26 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe26.shape("abc", "def", "ghi");
        shapedRecipe26.setIngredient('c', ammoRawItem1.getData().getItemType());
        shapedRecipe26.setIngredient('f', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe26);

        // d over g starts the lower half of the vertical placements for this group, matching the
        // fourth recipe of the first group.
        ShapedRecipe shapedRecipe27 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe27.shape("abc", "def", "ghi");
        shapedRecipe27.setIngredient('d', ammoRawItem1.getData().getItemType());
        shapedRecipe27.setIngredient('g', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe27);

        ShapedRecipe shapedRecipe28 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe28.shape("abc", "def", "ghi");
        shapedRecipe28.setIngredient('e', ammoRawItem1.getData().getItemType());
        shapedRecipe28.setIngredient('h', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe28);

        ShapedRecipe shapedRecipe29 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe29.shape("abc", "def", "ghi");
        shapedRecipe29.setIngredient('f', ammoRawItem1.getData().getItemType());
        shapedRecipe29.setIngredient('i', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe29);

        // Vertical placements with the first material below the second start here, mirroring the
        // block that starts at the seventh recipe of the first group.
        ShapedRecipe shapedRecipe30 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe30.shape("abc", "def", "ghi");
        shapedRecipe30.setIngredient('d', ammoRawItem1.getData().getItemType());
        shapedRecipe30.setIngredient('a', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe30);

        ShapedRecipe shapedRecipe31 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe31.shape("abc", "def", "ghi");
        shapedRecipe31.setIngredient('e', ammoRawItem1.getData().getItemType());
        shapedRecipe31.setIngredient('b', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe31);

        ShapedRecipe shapedRecipe32 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe32.shape("abc", "def", "ghi");
        shapedRecipe32.setIngredient('f', ammoRawItem1.getData().getItemType());
        shapedRecipe32.setIngredient('c', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe32);

        ShapedRecipe shapedRecipe33 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe33.shape("abc", "def", "ghi");
        shapedRecipe33.setIngredient('g', ammoRawItem1.getData().getItemType());
        shapedRecipe33.setIngredient('d', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe33);

        ShapedRecipe shapedRecipe34 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe34.shape("abc", "def", "ghi");
        shapedRecipe34.setIngredient('h', ammoRawItem1.getData().getItemType());
        shapedRecipe34.setIngredient('e', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe34);

        ShapedRecipe shapedRecipe35 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe35.shape("abc", "def", "ghi");
        shapedRecipe35.setIngredient('i', ammoRawItem1.getData().getItemType());
        shapedRecipe35.setIngredient('f', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe35);

        // Horizontal placements with the first material on the left start here, mirroring the
        // first group's thirteenth recipe.
        ShapedRecipe shapedRecipe36 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe36.shape("abc", "def", "ghi");
        shapedRecipe36.setIngredient('a', ammoRawItem1.getData().getItemType());
        shapedRecipe36.setIngredient('b', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe36);

        ShapedRecipe shapedRecipe37 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe37.shape("abc", "def", "ghi");
        shapedRecipe37.setIngredient('d', ammoRawItem1.getData().getItemType());
        shapedRecipe37.setIngredient('e', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe37);

        ShapedRecipe shapedRecipe38 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe38.shape("abc", "def", "ghi");
        shapedRecipe38.setIngredient('g', ammoRawItem1.getData().getItemType());
        shapedRecipe38.setIngredient('h', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe38);

        ShapedRecipe shapedRecipe39 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe39.shape("abc", "def", "ghi");
        shapedRecipe39.setIngredient('b', ammoRawItem1.getData().getItemType());
        shapedRecipe39.setIngredient('c', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe39);

        ShapedRecipe shapedRecipe40 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe40.shape("abc", "def", "ghi");
        shapedRecipe40.setIngredient('e', ammoRawItem1.getData().getItemType());
        shapedRecipe40.setIngredient('f', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe40);

        ShapedRecipe shapedRecipe41 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe41.shape("abc", "def", "ghi");
        shapedRecipe41.setIngredient('h', ammoRawItem1.getData().getItemType());
        shapedRecipe41.setIngredient('i', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe41);

        // Horizontal placements with the first material on the right close this group at 24
        // recipes. As before, no diagonal pair is included.
        ShapedRecipe shapedRecipe42 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe42.shape("abc", "def", "ghi");
        shapedRecipe42.setIngredient('b', ammoRawItem1.getData().getItemType());
        shapedRecipe42.setIngredient('a', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe42);

        ShapedRecipe shapedRecipe43 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe43.shape("abc", "def", "ghi");
        shapedRecipe43.setIngredient('e', ammoRawItem1.getData().getItemType());
        shapedRecipe43.setIngredient('d', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe43);

        ShapedRecipe shapedRecipe44 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe44.shape("abc", "def", "ghi");
        shapedRecipe44.setIngredient('h', ammoRawItem1.getData().getItemType());
        shapedRecipe44.setIngredient('g', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe44);

        ShapedRecipe shapedRecipe45 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe45.shape("abc", "def", "ghi");
        shapedRecipe45.setIngredient('c', ammoRawItem1.getData().getItemType());
        shapedRecipe45.setIngredient('b', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe45);

        ShapedRecipe shapedRecipe46 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe46.shape("abc", "def", "ghi");
        shapedRecipe46.setIngredient('f', ammoRawItem1.getData().getItemType());
        shapedRecipe46.setIngredient('e', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe46);

        ShapedRecipe shapedRecipe47 = new ShapedRecipe(createEnderPearlItem());
        shapedRecipe47.shape("abc", "def", "ghi");
        shapedRecipe47.setIngredient('i', ammoRawItem1.getData().getItemType());
        shapedRecipe47.setIngredient('h', ammoItem1.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe47);

        // Unlike the first two groups, this group's first id differs from the id
        // createFireChargeItem uses for its result. Its second id is the same as the first group's
        // second id, so the partner item decides which output that shared material makes.
        ItemStack ammoRawItem2 = new ItemStack(377, 1);
        ItemStack ammoItem2 = new ItemStack(289, 1);

        // Recipes 48 to 71 use the same 24 placements a third time, now with createFireChargeItem
        // building each result.
        ShapedRecipe shapedRecipe48 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe48.shape("abc", "def", "ghi");
        shapedRecipe48.setIngredient('a', ammoRawItem2.getData().getItemType());
        shapedRecipe48.setIngredient('d', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe48);

        ShapedRecipe shapedRecipe49 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe49.shape("abc", "def", "ghi");
        shapedRecipe49.setIngredient('b', ammoRawItem2.getData().getItemType());
        shapedRecipe49.setIngredient('e', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe49);

        ShapedRecipe shapedRecipe50 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe50.shape("abc", "def", "ghi");
        shapedRecipe50.setIngredient('c', ammoRawItem2.getData().getItemType());
        shapedRecipe50.setIngredient('f', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe50);

        ShapedRecipe shapedRecipe51 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe51.shape("abc", "def", "ghi");
        shapedRecipe51.setIngredient('d', ammoRawItem2.getData().getItemType());
        shapedRecipe51.setIngredient('g', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe51);

        // e over h is the middle vertical pair of the lower two rows, matching the fifth recipe of
        // each earlier group.
        ShapedRecipe shapedRecipe52 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe52.shape("abc", "def", "ghi");
        shapedRecipe52.setIngredient('e', ammoRawItem2.getData().getItemType());
        shapedRecipe52.setIngredient('h', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe52);

        ShapedRecipe shapedRecipe53 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe53.shape("abc", "def", "ghi");
        shapedRecipe53.setIngredient('f', ammoRawItem2.getData().getItemType());
        shapedRecipe53.setIngredient('i', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe53);

        // The swapped vertical placements for the third group start here: the first material sits
        // below the second.
        ShapedRecipe shapedRecipe54 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe54.shape("abc", "def", "ghi");
        shapedRecipe54.setIngredient('d', ammoRawItem2.getData().getItemType());
        shapedRecipe54.setIngredient('a', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe54);

        ShapedRecipe shapedRecipe55 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe55.shape("abc", "def", "ghi");
        shapedRecipe55.setIngredient('e', ammoRawItem2.getData().getItemType());
        shapedRecipe55.setIngredient('b', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe55);

        ShapedRecipe shapedRecipe56 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe56.shape("abc", "def", "ghi");
        shapedRecipe56.setIngredient('f', ammoRawItem2.getData().getItemType());
        shapedRecipe56.setIngredient('c', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe56);

        ShapedRecipe shapedRecipe57 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe57.shape("abc", "def", "ghi");
        shapedRecipe57.setIngredient('g', ammoRawItem2.getData().getItemType());
        shapedRecipe57.setIngredient('d', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe57);

        ShapedRecipe shapedRecipe58 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe58.shape("abc", "def", "ghi");
        shapedRecipe58.setIngredient('h', ammoRawItem2.getData().getItemType());
        shapedRecipe58.setIngredient('e', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe58);

        ShapedRecipe shapedRecipe59 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe59.shape("abc", "def", "ghi");
        shapedRecipe59.setIngredient('i', ammoRawItem2.getData().getItemType());
        shapedRecipe59.setIngredient('f', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe59);

        // The third group's horizontal placements with the first material on the left start here:
        // a-b, d-e, g-h, then b-c, e-f, h-i.
        ShapedRecipe shapedRecipe60 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe60.shape("abc", "def", "ghi");
        shapedRecipe60.setIngredient('a', ammoRawItem2.getData().getItemType());
        shapedRecipe60.setIngredient('b', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe60);

        ShapedRecipe shapedRecipe61 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe61.shape("abc", "def", "ghi");
        shapedRecipe61.setIngredient('d', ammoRawItem2.getData().getItemType());
        shapedRecipe61.setIngredient('e', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe61);

        ShapedRecipe shapedRecipe62 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe62.shape("abc", "def", "ghi");
        shapedRecipe62.setIngredient('g', ammoRawItem2.getData().getItemType());
        shapedRecipe62.setIngredient('h', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe62);

        ShapedRecipe shapedRecipe63 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe63.shape("abc", "def", "ghi");
        shapedRecipe63.setIngredient('b', ammoRawItem2.getData().getItemType());
        shapedRecipe63.setIngredient('c', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe63);

        ShapedRecipe shapedRecipe64 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe64.shape("abc", "def", "ghi");
        shapedRecipe64.setIngredient('e', ammoRawItem2.getData().getItemType());
        shapedRecipe64.setIngredient('f', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe64);

        ShapedRecipe shapedRecipe65 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe65.shape("abc", "def", "ghi");
        shapedRecipe65.setIngredient('h', ammoRawItem2.getData().getItemType());
        shapedRecipe65.setIngredient('i', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe65);

        // The last block of the last group is the horizontal pairs with the first material on the
        // right.
        ShapedRecipe shapedRecipe66 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe66.shape("abc", "def", "ghi");
        shapedRecipe66.setIngredient('b', ammoRawItem2.getData().getItemType());
        shapedRecipe66.setIngredient('a', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe66);

        ShapedRecipe shapedRecipe67 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe67.shape("abc", "def", "ghi");
        shapedRecipe67.setIngredient('e', ammoRawItem2.getData().getItemType());
        shapedRecipe67.setIngredient('d', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe67);

        ShapedRecipe shapedRecipe68 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe68.shape("abc", "def", "ghi");
        shapedRecipe68.setIngredient('h', ammoRawItem2.getData().getItemType());
        shapedRecipe68.setIngredient('g', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe68);

        ShapedRecipe shapedRecipe69 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe69.shape("abc", "def", "ghi");
        shapedRecipe69.setIngredient('c', ammoRawItem2.getData().getItemType());
        shapedRecipe69.setIngredient('b', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe69);

        ShapedRecipe shapedRecipe70 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe70.shape("abc", "def", "ghi");
        shapedRecipe70.setIngredient('f', ammoRawItem2.getData().getItemType());
        shapedRecipe70.setIngredient('e', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe70);

        // This is the final placement of the final group, giving 3 groups of 24, or 72 recipes.
        // Each call of registerRecipes builds and adds all 72 again and reassigns the static
        // field.
        ShapedRecipe shapedRecipe71 = new ShapedRecipe(createFireChargeItem());
        shapedRecipe71.shape("abc", "def", "ghi");
        shapedRecipe71.setIngredient('i', ammoRawItem2.getData().getItemType());
        shapedRecipe71.setIngredient('h', ammoItem2.getData().getItemType());
        Bukkit.getServer().addRecipe(shapedRecipe71);
    }

    /**
     * Builds a new result stack on every call, so each of the 24 recipes in the first group gets
     * its own ItemStack instead of a shared one. The name and lore are read from the Msg fields
     * when this runs, so the results carry whatever text those fields hold when registerRecipes is
     * called.
     */
    private static ItemStack createSnowballItem()
    {
        ItemStack ammoItem = new ItemStack(332, 1);

        // getItemMeta hands back a copy of the stack's meta. The edits below take effect only when
        // setItemMeta writes it back; without that the stack would keep no custom name or lore.
        ItemMeta ammoItemMeta = ammoItem.getItemMeta();
        // The display name gets no colour prefix here, unlike the lore line below, so any
        // colouring has to come from the message text itself.
        ammoItemMeta.setDisplayName(Msg.snowballName);
        List<String> lore = new ArrayList<String>();
        // Lore holds one list entry per line. Here it has a single line that begins with the dark
        // gray code, so the text shows dark gray unless the message carries colour codes of its
        // own further on.
        lore.add(ChatColor.DARK_GRAY + Msg.snowballLore);
        ammoItemMeta.setLore(lore);

        // This write-back is what attaches the name and lore. Without it the returned stack would
        // be a plain item of this id.
        ammoItem.setItemMeta(ammoItemMeta);

        // The amount is 1, so each craft of a recipe that uses this result gives one item.
        return ammoItem;
    }

    /**
     * Built the same way as the first group's result, but with the enderPearl name and lore
     * fields. Its id equals the first ingredient id of the second group.
     */
    private static ItemStack createEnderPearlItem()
    {
        ItemStack ammoItem = new ItemStack(368, 1);

        ItemMeta ammoItemMeta = ammoItem.getItemMeta();
        ammoItemMeta.setDisplayName(Msg.enderPearlName);
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.DARK_GRAY + Msg.enderPearlLore);
        ammoItemMeta.setLore(lore);

        // The write-back is needed here for the same reason as in createSnowballItem, since the
        // meta is a copy.
        ammoItem.setItemMeta(ammoItemMeta);

        return ammoItem;
    }

    /**
     * Built the same way for the third group. Here the id matches neither of that group's
     * ingredient ids.
     */
    private static ItemStack createFireChargeItem()
    {
        ItemStack ammoItem = new ItemStack(385, 1);

        ItemMeta ammoItemMeta = ammoItem.getItemMeta();
        ammoItemMeta.setDisplayName(Msg.fireChargeName);
        List<String> lore = new ArrayList<String>();
        // Uses the same dark gray prefix as the other two factories, so all three result items
        // show their lore in one colour.
        lore.add(ChatColor.DARK_GRAY + Msg.fireChargeLore);
        ammoItemMeta.setLore(lore);

        // Writing the meta back attaches the fireCharge name and lore, and each returned stack has
        // an amount of 1.
        ammoItem.setItemMeta(ammoItemMeta);

        return ammoItem;
    }
}
