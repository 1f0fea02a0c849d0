/*
 * Battery reading taken from the unsigned byte of a type 02 frame, so level ranges from 0 to 255.
 */
package com.norribex.leyulib;

/**
 * 电量百分比
 */
public class LeYuBattery {
    public int level;

    public LeYuBattery(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "LeYuBattery{level=" + level + "}";
    }
}
