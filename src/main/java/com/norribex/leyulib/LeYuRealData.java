/*
 * Both temperatures are public fields set once in the constructor. leyuSDK fills them from signed
 * hundredths, so 3650 becomes 36.5.
 */
package com.norribex.leyulib;

/**
 * 实时测量数据: Temp 体温, Temp2 表面温度, 单位 ℃
 */
public class LeYuRealData {
    public float Temp;
    public float Temp2;

    public LeYuRealData(float temp, float temp2) {
        this.Temp = temp;
        this.Temp2 = temp2;
    }

    @Override
    public String toString() {
        return "LeYuRealData{Temp=" + Temp + ", Temp2=" + Temp2 + "}";
    }
}
