package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not on a registry here): a value axis, on the chart's left or right.
 */
public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
