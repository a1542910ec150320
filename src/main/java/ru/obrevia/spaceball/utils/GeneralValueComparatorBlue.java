/*
 * Orders keys by their integers in the given map, largest first. Ties return -1, so 0 is never
 * returned. A key absent from the map throws NullPointerException when unboxed.
 */
package ru.obrevia.spaceball.utils;

import java.util.Comparator;
import java.util.Map;

public class GeneralValueComparatorBlue implements Comparator<String>
{
	Map<String, Integer> values;
	
	public GeneralValueComparatorBlue(Map<String, Integer> valuesBlue)
	{
		this.values = valuesBlue;
	}
	
	@Override
	public int compare(String keyA, String keyB)
	{
		if(values.get(keyA) >= values.get(keyB))
			return -1;
		else
			return 1;
	}
}
