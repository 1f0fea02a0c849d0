package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart (not on a registry here): the picked point, by its x and its line.
 */
public class Highlight {
    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }
}
