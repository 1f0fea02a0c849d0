package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not on a registry here): one line of a line chart.
 */
public interface ILineDataSet {
    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();

    List<Entry> getEntries();

    int getColor();

    boolean isDrawCirclesEnabled();
}
