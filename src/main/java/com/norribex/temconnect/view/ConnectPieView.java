/*
 * Frame layout that pairs an MPAndroidChart pie with a hand-built legend row. addDatas clears both
 * and hands the entries and colours to PieChartManagger to draw the pie. It then adds, for each
 * entry, a colour square and a label with the entry's name and whole-number value, or dashes when
 * bodystatus is not positive. The legend size setters apply only to later addDatas calls.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.PieChartManagger;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class ConnectPieView extends FrameLayout {
    private PieChart pieChart;
    private PieChartManagger pieChartManagger;
    private LinearLayout legend;
    /**
     * Passed to TextView.setTextSize(int), so it is in scaled pixels; legendWidth is the side of
     * each square in raw pixels.
     */
    private int legendTextSize = 12;
    private int legendWidth = 30;
    public ConnectPieView(@NonNull Context context) {
        this(context, null);
    }

    public ConnectPieView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectPieView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.pieview, this);
        pieChart = view.findViewById(R.id.pie_chat);
        legend = view.findViewById(R.id.legend_layout);
        pieChartManagger = new PieChartManagger(pieChart);
    }

    public void setLegendTextSize(int legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public void setLegendWidth(int legendWidth) {
        this.legendWidth = legendWidth;
    }

    public void legendEnable(boolean enable) {
        legend.setVisibility(enable ? View.VISIBLE : GONE);
    }

    public void pieEnable(boolean enable) {
        pieChart.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPieWidthAndHeight(int width, int height) {
        // Edits the existing layout params in place, so the chart must already have params from
        // the inflated layout.
        ViewGroup.LayoutParams layoutParams = pieChart.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * colors must hold at least as many entries as datas, since each legend square reads
     * colors.get(i).
     */
    public void addDatas(List<PieEntry> datas, List<Integer> colors, int bodystatus) {
        pieChart.clear();
        legend.removeAllViews();
        pieChartManagger.showSolidPieChart(datas, colors);
        //legend
        for (int i = 0; i < datas.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(legendWidth, legendWidth);
            params.setMargins(20, 0, 0, 0);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(params);
            layout.setBackgroundColor(colors.get(i));
            legend.addView(layout);
            TextView textView = new TextView(getContext());
            PieEntry pieEntry = datas.get(i);
            // A bodystatus of zero or below hides every value as "--", while the pie still draws
            // from the real values.
            if (bodystatus <= 0) {
                textView.setText(pieEntry.getLabel() + ": --");
            } else {
                // The cast truncates, so a value of 12.7 is shown as 12.
                textView.setText(pieEntry.getLabel() + ": " + (int) pieEntry.getValue());
            }
            textView.setTextSize(legendTextSize);
            textView.setTextColor(getResources().getColor(R.color.home_blue));
            legend.addView(textView);
            // Read after addView, which gives the TextView LinearLayout params, so the cast works
            // and the margins take effect.
            LinearLayout.LayoutParams paramstext = (LinearLayout.LayoutParams) textView.getLayoutParams();
            paramstext.setMargins(10, 0, 20, 0);
        }
    }
}
