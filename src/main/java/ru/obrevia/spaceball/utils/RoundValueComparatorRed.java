package ru.obrevia.spaceball.utils;

import java.util.Comparator;
import java.util.Map;

public class RoundValueComparatorRed implements Comparator<String> {

  Map<String, Integer> base;
  public RoundValueComparatorRed(Map<String, Integer> base) {
      this.base = base;
  }

  // Note: this comparator imposes orderings that are inconsistent with equals.    
  public int compare(String a, String b) {
    // Sorts keys by value, highest first; a key missing from base unboxes null and throws
    // NullPointerException.
    if (base.get(a) >= base.get(b)) {
      return -1;
    } else {
      return 1;
    } // returning 0 would merge keys
  }
}
