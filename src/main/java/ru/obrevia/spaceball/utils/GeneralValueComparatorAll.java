/*
 * Orders string keys by their mapped integers, largest first. Equal values return -1, so compare
 * never returns 0. A key missing from the map throws NullPointerException on unboxing.
 */
package ru.obrevia.spaceball.utils;

import java.util.Comparator;
import java.util.Map;

public class GeneralValueComparatorAll implements Comparator<String>
{
	Map<String, Integer> values;
	
	public GeneralValueComparatorAll(Map<String, Integer> valuesFile)
	{
		this.values = valuesFile;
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
