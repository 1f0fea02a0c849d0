package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not on a registry here): what a pie chart draws.
 */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public List<PieEntry> getEntries() {
        return dataSet.getEntries();
    }

    public int getColor(int index) {
        List<Integer> colors = dataSet.getColors();
        return colors.isEmpty() ? 0xff888888 : colors.get(index % colors.size());
    }
}
