/*
 * Shows a device's temperature history as a one-line chart, with a header that holds the selected
 * reading's value, unit, status badge and time. onInitView sets up the chart and reads the device
 * type. notifyData replaces the stored readings and redraws the chart, while notifyAddData appends
 * readings and plots only the batch it is passed. Both methods fill the header from the last
 * stored reading, and onValueSelected later refills it from the reading whose index equals the
 * tapped point's x. Readings stay in Celsius in tempValues and are converted to Fahrenheit only
 * for display, based on the global unit setting in TemUtils.
 */
package com.norribex.temconnect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.bean.TemDataBean;
import com.norribex.temconnect.tools.TemUtils;
import com.example.cem.cemview.linechart.CEMLineChart;
import com.example.cem.cemview.linechart.CEMLineChartEnum;
import com.example.cem.cemview.linechart.LineBean;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvonex.Tools.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryGraphFragment extends BaseFragment implements OnChartValueSelectedListener {
    /**
     * Taken from the "deviceType" argument in onInitView, and stays null when there are no
     * arguments.
     */
    private String mDeviceType;
    private TextView select_tem;
    private TextView tem_unit;
    private TextView tem_status;
    private TextView select_date;
    
    /**
     * Holds the readings in arrival order. onValueSelected uses a point's x as an index into this
     * list, so the list has to stay in step with the plotted points.
     */
    private List<TemDataBean> tempValues = new ArrayList<>();
    private CEMLineChart cemLineChart;
    /**
     * Each TemDataBean time string must match this pattern for the first and last dates to parse.
     * A ParseException is caught by the caller's catch-all, so that update stops before any points
     * are added.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * 实例化对象，并传鉴传递过来的值
     * @param bundle
     * @return
     */
    public static HistoryGraphFragment newInstance(Bundle bundle) {
        HistoryGraphFragment fragment = new HistoryGraphFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化控件
     */
    @Override
    public void onInitView() {
        select_tem = findViewById(R.id.select_tem);
        tem_unit = findViewById(R.id.tem_unit);
        tem_status = findViewById(R.id.tem_status);
        select_date = findViewById(R.id.select_date);
        //线图表设置
        cemLineChart = findViewById(R.id.cem_line_chart);
        cemLineChart.setBackgroundColor(getResources().getColor(R.color.white));
        cemLineChart.getLineChart().setGridBackgroundColor(getResources().getColor(R.color.white));
        cemLineChart.setDrawValues(false);
        cemLineChart.setDrawCircles(true);
        cemLineChart.setShowMode(2);
        // History line type with date-formatted x labels, which setDate in the notify methods
        // feeds with a first and last date.
        cemLineChart.setLineType(CEMLineChartEnum.History);
        cemLineChart.setChartEnum(CEMLineChartEnum.FormatterDate);
        cemLineChart.setLeftPrecision(1);
        //禁用双击缩放
        cemLineChart.getLineChart().setDoubleTapToZoomEnabled(false);
        //添加线
        List<LineBean> list = new ArrayList<>();
        // The single line, bound to the left axis. It becomes dataset 0, which both notify methods
        // fetch with getDataSets().get(0) to turn on highlighting.
        list.add(new LineBean("tem","",getResources().getColor(R.color.home_blue), CEMLineChartEnum.Left));
        cemLineChart.setLineBeanList(list);
        //设置选择监听
        cemLineChart.getLineChart().setOnChartValueSelectedListener(this);
        cemLineChart.getLeftShowLineView().setVisibility(View.GONE);
        cemLineChart.getLineChart().getAxis(YAxis.AxisDependency.LEFT);
        cemLineChart.rightYEnable(false);
        cemLineChart.notifyDataChanged();
        // The arguments are read after chart setup, so a missing bundle still leaves a working
        // chart.
        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            mDeviceType = bundle1.getString("deviceType");
        }
    }


    /**
     * 添加数据
     */
    public void notifyAddData(List<TemDataBean> list){
        // Appended before plotting, so tempValues holds both earlier and new readings, while the
        // loop below adds only the points of this batch.
        tempValues.addAll(list);
        log.e("=========="+ tempValues.size());
        onNothingSelected();
        try {
            if (tempValues != null && tempValues.size() > 0) {
                cemLineChart.rightYEnable(false);
                // The date range spans the first stored reading to the last, earlier batches
                // included.
                Date firstDate = formatter.parse(tempValues.get(0).getTime());
                Date lastDate = formatter.parse(tempValues.get(tempValues.size() - 1).getTime());
                cemLineChart.setDate(firstDate, lastDate);
                if (tempValues == null || tempValues.size() == 0) {
                    return;
                }
                cemLineChart.setLeftUnit(TemUtils.tempUnit.getUnitName(), getResources().getColor(R.color.home_blue));
                for (int i = 0; i < list.size(); i++) {
                    // Temperatures arrive as Celsius strings. A non-numeric string throws
                    // NumberFormatException, which is caught below, and the rest of the batch is
                    // not plotted.
                    float tem  =  Float.valueOf(list.get(i).getTemperature());
                    if (TemUtils.tempUnit== TemUtils.TempUnit.FUnit) {
                        tem = TemUtils.cToF(tem);
                    }
                    cemLineChart.addDatas(tem);
                }
                cemLineChart.notifyDataChanged();
                // Highlighting is enabled after notifyDataChanged, once the line dataset exists,
                // so that taps can reach onValueSelected.
                ILineDataSet lineDataSet = (ILineDataSet) cemLineChart.getLineChart().getLineData().getDataSets().get(0);
                lineDataSet.setHighlightEnabled(true);
                String firstTem =tempValues.get(0).getTemperature();
                String lastTem =tempValues.get(tempValues.size() - 1).getTemperature();
                if (TemUtils.tempUnit== TemUtils.TempUnit.FUnit) {
                    firstTem = "" + TemUtils.cToF(Double.valueOf(firstTem));
                    lastTem = "" + TemUtils.cToF(Double.valueOf(lastTem));
                }
                // The header starts on the newest reading, converted when the Fahrenheit unit is
                // active.
                select_tem.setText(lastTem);
                tem_unit.setText(TemUtils.tempUnit.getUnitName());
                showTempStatus(tempValues.get(tempValues.size() - 1).getStateCode());
                select_date.setText(tempValues.get(tempValues.size() - 1).getTime());
                // fitScreen resets any zoom so the whole range is visible.
                cemLineChart.getLineChart().fitScreen();

            }
        }catch (Exception e){
            
        }
    }
    
    /**刷新全部数据*/
    public void notifyData(List<TemDataBean> list) {
        log.e("======刷新全部的数据===="+list.size());
        // Replaces rather than appends, so the readings are indexed again from 0, matching the
        // cleared chart.
        tempValues.clear();
        tempValues.addAll(list);
        onNothingSelected();
        try {
            if (tempValues != null && tempValues.size() > 0) {
                // Drops the old points and the x-axis maximum before replotting, so the new range
                // is not limited by the previous data.
                cemLineChart.clearAllData();
                cemLineChart.getxAxis().resetAxisMaximum();
                cemLineChart.rightYEnable(false);
                Date firstDate = formatter.parse(list.get(0).getTime());
                Date lastDate = formatter.parse(list.get(list.size() - 1).getTime());
                cemLineChart.setDate(firstDate, lastDate);
                if (list == null || list.size() == 0) {
                    return;
                }
                cemLineChart.setLeftUnit(TemUtils.tempUnit.getUnitName(), getResources().getColor(R.color.home_blue));
                for (int i = 0; i < list.size(); i++) {
                    float tem  =  Float.valueOf(list.get(i).getTemperature());
                    if (TemUtils.tempUnit== TemUtils.TempUnit.FUnit) {
                        tem = TemUtils.cToF(tem);
                    }
                    cemLineChart.addDatas(tem);
                }
                cemLineChart.notifyDataChanged();
                ILineDataSet lineDataSet = (ILineDataSet) cemLineChart.getLineChart().getLineData().getDataSets().get(0);
                lineDataSet.setHighlightEnabled(true);
                String firstTem =tempValues.get(0).getTemperature();
                String lastTem =tempValues.get(tempValues.size() - 1).getTemperature();
                if (TemUtils.tempUnit== TemUtils.TempUnit.FUnit) {
                    firstTem = "" + TemUtils.cToF(Double.valueOf(firstTem));
                    lastTem = "" + TemUtils.cToF(Double.valueOf(lastTem));
                }
                select_tem.setText(lastTem);
                tem_unit.setText(TemUtils.tempUnit.getUnitName());
                showTempStatus(tempValues.get(tempValues.size() - 1).getStateCode());
                // Indexing list with tempValues.size() is valid because both hold the same
                // elements after the copy above.
                select_date.setText(list.get(tempValues.size() - 1).getTime());
                cemLineChart.getLineChart().fitScreen();
            } else {
                // Empty input clears and redraws the chart; the header texts keep their earlier
                // values.
                cemLineChart.clearAllData();
                cemLineChart.notifyDataChanged();
                cemLineChart.getLineChart().fitScreen();
            }
        }catch (Exception e){
            
        }
    }

    

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        //选中
        int x =  (int) e.getX();
        String tem = tempValues.get(x).getTemperature();
        if (TemUtils.tempUnit== TemUtils.TempUnit.FUnit) {
            tem = "" + TemUtils.cToF(Double.valueOf(tem));
        }
        select_tem.setText(tem);
        tem_unit.setText(TemUtils.tempUnit.getUnitName());
        showTempStatus(tempValues.get(x).getStateCode());
        select_date.setText(tempValues.get(x ).getTime());
    }

    /**
     * State code 1 shows the normal badge with white text. Any other code, including 0 or a
     * negative value, shows the alarm badge with grey text.
     */
    private void showTempStatus(int state) {
        if (state == 1) {
            tem_status.setText(getResources().getString(R.string.normal));
            tem_status.setTextColor(getResources().getColor(R.color.white));
            tem_status.setBackgroundResource(R.drawable.status_nomal);
        } else {
            tem_status.setText(getResources().getString(R.string.unnormal321));
            tem_status.setTextColor(getResources().getColor(R.color.grey_color_666666));
            tem_status.setBackgroundResource(R.drawable.status_alarm);
        }
    }

    /**
     * 未选中温度数据
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Layout that holds the chart and the four header views found in onInitView.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_historygraph;
    }
}
