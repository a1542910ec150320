/*
 * Sorts keys by descending mapped value. Equal values give -1, never 0, and a key with no map
 * entry throws NullPointerException on unboxing.
 */
package ru.obrevia.spaceball.utils;

import java.util.Comparator;
import java.util.Map;

public class GeneralValueComparatorRed implements Comparator<String>
{
	Map<String, Integer> values;
	
	public GeneralValueComparatorRed(Map<String, Integer> valuesRed)
	{
		this.values = valuesRed;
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
