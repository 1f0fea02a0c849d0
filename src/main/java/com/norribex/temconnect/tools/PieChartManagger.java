/*
 * Wraps one PieChart and fills it from entries and colors passed in together.
 */
package com.norribex.temconnect.tools;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼图设置
 */
public class PieChartManagger {
    private final PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * 实心饼图, colors 与 entries 顺序一一对应
     */
    public void showSolidPieChart(List<PieEntry> entries, List<Integer> colors) {
        // The empty label leaves the data set unnamed; setData replaces any data the chart held
        // before.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        pieChart.setData(new PieData(dataSet));
    }
}
