package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not on a registry here): one slice of a pie, its value and label.
 */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
