package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not on a registry here): the x axis. The stand-in's axis always spans the data, so there is no fixed maximum to
 * reset.
 */
public class XAxis {
    public void resetAxisMaximum() {
    }
}
