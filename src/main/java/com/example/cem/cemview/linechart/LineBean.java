/*
 * Holds one line's settings; CEMLineChart uses the name as the data-set label and the color as the
 * line color.
 */
package com.example.cem.cemview.linechart;

/**
 * 一条曲线: 名称, 单位, 颜色和所在的 Y 轴
 */
public class LineBean {
    private final String name;
    private final String unit;
    private final int color;
    private final CEMLineChartEnum axis;

    public LineBean(String name, String unit, int color, CEMLineChartEnum axis) {
        this.name = name;
        this.unit = unit;
        this.color = color;
        this.axis = axis;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
