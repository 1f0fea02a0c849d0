/*
 * Shared by both log frame types. For log status, temps is empty and count is the stored total;
 * for log data, count equals temps.length.
 */
package com.norribex.leyulib;

import java.util.Arrays;

/**
 * 测温仪存储的测量记录: 日志状态只有条数, 日志数据带每条温度
 */
public class LeYuDataLog {
    public int count;
    public float[] temps;

    public LeYuDataLog(int count, float[] temps) {
        this.count = count;
        this.temps = temps;
    }

    @Override
    public String toString() {
        return "LeYuDataLog{count=" + count + ", temps=" + Arrays.toString(temps) + "}";
    }
}
