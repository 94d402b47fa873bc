package com.apps.boody.karatestrikes;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders leaderboard names by their day, highest first. Names on the same day are ordered by name,
 * so the TreeMap keeps both.
 */
public class ValueComparator implements Comparator<String> {
    private Map<String, Integer> base;

    public ValueComparator(Map<String, Integer> base) {
        this.base = base;
    }

    @Override
    public int compare(String a, String b) {
        // Both names must be keys of base; comparing b's day to a's puts the highest day first.
        int byDay = base.get(b).compareTo(base.get(a));
        return byDay != 0 ? byDay : a.compareTo(b);
    }
}
