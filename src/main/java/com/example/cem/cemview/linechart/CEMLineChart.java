/*
 * Stacks a label row, showing the left-axis unit and the time span, above a LineChart, and feeds
 * the chart one point per line per call. setLineBeanList defines the lines, and clearAllData
 * builds one empty entry list and one LineDataSet per LineBean. It keeps those lists in
 * lineEntries, and addDatas appends to them directly. Because points go into lists the chart
 * already holds, notifyDataChanged is how the chart is told to recompute from them.
 */
package com.example.cem.cemview.linechart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 曲线图: 上方是左轴单位和时间范围, 下方是 LineChart. addDatas 给每条线加一个点, x 为已加入的点数
 */
public class CEMLineChart extends LinearLayout {
    private final LineChart lineChart;
    private final TextView leftShowLineView;
    private final TextView dateView;
    /**
     * One entry list per line, in LineBean order; these same list objects back the chart's data
     * sets.
     */
    private final List<List<Entry>> lineEntries = new ArrayList<>();
    /**
     * Starts empty, so until setLineBeanList is called the chart has no lines and addDatas adds
     * nothing.
     */
    private List<LineBean> lineBeanList = new ArrayList<>();
    /**
     * Read only when clearAllData builds the data sets, so a change takes effect at the next
     * clearAllData.
     */
    private boolean drawCircles = true;
    /**
     * Number of decimals addDatas keeps.
     */
    private int leftPrecision = 1;
    /**
     * Chooses the date pattern used in setDate.
     */
    private CEMLineChartEnum chartEnum = CEMLineChartEnum.FormatterDate;

    public CEMLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        leftShowLineView = new TextView(context);
        dateView = new TextView(context);
        dateView.setPadding(24, 0, 0, 0);
        top.addView(leftShowLineView);
        top.addView(dateView);
        addView(top);
        lineChart = new LineChart(context);
        // Zero height with weight 1 gives the chart all the height left under the label row.
        addView(lineChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public LineChart getLineChart() {
        return lineChart;
    }

    public View getLeftShowLineView() {
        return leftShowLineView;
    }

    public XAxis getxAxis() {
        return lineChart.getXAxis();
    }

    public void setDrawValues(boolean drawValues) {
        // 点上不写数值, 数值显示在选中的读数中
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    /**
     * 显示模式: 本曲线图只有一种显示方式
     */
    public void setShowMode(int mode) {
    }

    public void setLineType(CEMLineChartEnum lineType) {
    }

    public void setChartEnum(CEMLineChartEnum chartEnum) {
        this.chartEnum = chartEnum;
    }

    public void setLeftPrecision(int precision) {
        this.leftPrecision = precision;
    }

    public void setLineBeanList(List<LineBean> list) {
        // Keeps the caller's list and at once rebuilds empty lines, dropping all points.
        this.lineBeanList = list;
        clearAllData();
    }

    public void rightYEnable(boolean enable) {
        lineChart.getAxisRight().setEnabled(enable);
    }

    public void setLeftUnit(String unit, int color) {
        leftShowLineView.setText(unit);
        leftShowLineView.setTextColor(color);
    }

    /**
     * X 轴的时间范围
     */
    public void setDate(Date first, Date last) {
        // FormatterDate shows only the time of day; any other value shows the date.
        String pattern = chartEnum == CEMLineChartEnum.FormatterDate ? "HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        dateView.setText(format.format(first) + " - " + format.format(last));
    }

    /**
     * 每条线加一个点 (按 LineBean 的顺序), x 为该线已有的点数
     */
    public void addDatas(float... values) {
        // Values beyond the number of lines are dropped. A line with no value in this call gets no
        // point, so the x counts of different lines can drift apart.
        for (int i = 0; i < values.length && i < lineEntries.size(); i++) {
            List<Entry> entries = lineEntries.get(i);
            // Rounds to leftPrecision decimals: with 1, 36.76 becomes round(367.6)=368, then 36.8.
            float value = (float) (Math.round(values[i] * Math.pow(10, leftPrecision)) / Math.pow(10, leftPrecision));
            // x is the list size before adding, so each line's points sit at 0, 1, 2 and so on.
            entries.add(new Entry(entries.size(), value));
        }
    }

    public void clearAllData() {
        // Drops the old lists; the new empty ones replace the chart's data entirely.
        lineEntries.clear();
        List<ILineDataSet> sets = new ArrayList<>();
        for (LineBean bean : lineBeanList) {
            List<Entry> entries = new ArrayList<>();
            lineEntries.add(entries);
            LineDataSet set = new LineDataSet(entries, bean.getName());
            set.setColor(bean.getColor());
            set.setDrawCircles(drawCircles);
            sets.add(set);
        }
        // One set per bean; an empty bean list gives a chart with no sets.
        lineChart.setData(new LineData(sets));
    }

    public void notifyDataChanged() {
        lineChart.notifyDataSetChanged();
    }
}
