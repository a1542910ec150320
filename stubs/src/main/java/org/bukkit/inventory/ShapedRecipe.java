// Stand-in for Bukkit's ShapedRecipe: a shape of up to 3x3 characters and their ingredients; only what SpaceBall calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe implements Recipe
{
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result)
	{
		this.result = new ItemStack(result);
	}

	/**
	 * Unlike Bukkit, row lengths go unchecked and every ingredient is dropped, where Bukkit keeps
	 * those whose symbol stays in the new shape.
	 */
	public ShapedRecipe shape(String... shape)
	{
		if (shape == null || shape.length < 1 || shape.length > 3)
		{
			throw new IllegalArgumentException("A shape has 1, 2 or 3 rows");
		}
		rows = shape.clone();
		ingredients.clear();
		for (String row : rows)
		{
			for (char c : row.toCharArray())
			{
				ingredients.put(c, null);
			}
		}
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient)
	{
		return setIngredient(key, ingredient, 0);
	}

	public ShapedRecipe setIngredient(char key, Material ingredient, int data)
	{
		if (!ingredients.containsKey(key))
		{
			throw new IllegalArgumentException("Symbol '" + key + "' is not in the shape");
		}
		ingredients.put(key, new ItemStack(ingredient, 1, (short) data));
		return this;
	}

	public ShapedRecipe setIngredient(char key, MaterialData ingredient)
	{
		return setIngredient(key, ingredient.getItemType(), ingredient.getData());
	}

	public String[] getShape()
	{
		return rows.clone();
	}

	public Map<Character, ItemStack> getIngredientMap()
	{
		Map<Character, ItemStack> copy = new HashMap<Character, ItemStack>();
		for (Map.Entry<Character, ItemStack> e : ingredients.entrySet())
		{
			copy.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
		}
		return copy;
	}

	public ItemStack getResult()
	{
		return result.clone();
	}
}
