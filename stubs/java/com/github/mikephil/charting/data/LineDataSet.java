package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not on a registry here): one line of a line chart: its points, colour and whether its points are drawn and can be
 * picked.
 */
public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private int color = 0xff1e88e5;
    private boolean drawCircles = true;
    private boolean highlightEnabled = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }
}
