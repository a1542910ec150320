package ru.obrevia.spaceball.utils;

import java.util.Comparator;
import java.util.Map;

//Compare for red and blue
public class PlayerRedForBlueComparator implements Comparator<String> {
    
    Map<String, Integer> base;
    public PlayerRedForBlueComparator(Map<String, Integer> base) {
        this.base=base;
    }
    
    public int compare(String a, String b) {
        // Both names must be keys of base; a missing one unboxes null and throws
        // NullPointerException.
        if(base.get(a) >= base.get(b))
          //Higher score first; equal scores never compare as equal
          return -1;
        else
          return 1;
    }
}
