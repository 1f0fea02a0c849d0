package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart (not on a registry here): the slices of a pie and their colours.
 */
public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    List<PieEntry> getEntries() {
        return entries;
    }

    List<Integer> getColors() {
        return colors;
    }
}
