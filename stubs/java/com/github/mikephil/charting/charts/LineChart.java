/*
 * Draws each line scaled to the data's range and marks the point nearest a tap; unlike
 * MPAndroidChart it has no zoom, legend or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart (not on a registry here): draws each line through its points over the data's x and y range, with the lowest and
 * highest value written on the left (and right, when that axis is on). A tap picks the nearest
 * point of the first pickable line, marks it and tells the listener; a tap with no points tells it
 * nothing was picked.
 */
public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private Entry highlighted;
    private int gridBackgroundColor = 0xfff0f0f0;

    public LineChart(Context context) {
        super(context);
        paint.setTextSize(24);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    public LineData getLineData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    /**
     * Ignored here, while in MPAndroidChart this turns double-tap zooming on or off.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // the stand-in does not zoom
    }

    /**
     * Only redraws here, since this chart never zooms, while MPAndroidChart resets zoom and pan.
     */
    public void fitScreen() {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    private float[] range() {
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    range[0] = Math.min(range[0], entry.getX());
                    range[1] = Math.max(range[1], entry.getX());
                    range[2] = Math.min(range[2], entry.getY());
                    range[3] = Math.max(range[3], entry.getY());
                }
            }
        }
        return range;
    }

    private float px(float x, float[] range) {
        float width = getWidth() - 2 * pad();
        return pad() + (range[1] > range[0] ? (x - range[0]) / (range[1] - range[0]) * width : width / 2);
    }

    private float py(float y, float[] range) {
        float height = getHeight() - 2 * pad();
        return getHeight() - pad() - (range[3] > range[2] ? (y - range[2]) / (range[3] - range[2]) * height : height / 2);
    }

    private float pad() {
        return Math.min(48, Math.min(getWidth(), getHeight()) / 6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour fills the whole view on every draw here, while MPAndroidChart paints it only
        // behind the grid and only when the grid background is turned on.
        canvas.drawColor(gridBackgroundColor);
        float[] range = range();
        if (range[0] > range[1]) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(3);
            Entry previous = null;
            for (Entry entry : set.getEntries()) {
                if (previous != null) {
                    canvas.drawLine(px(previous.getX(), range), py(previous.getY(), range), px(entry.getX(), range), py(entry.getY(), range), paint);
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(px(entry.getX(), range), py(entry.getY(), range), 6, paint);
                }
                previous = entry;
            }
        }
        paint.setColor(0xff666666);
        if (axisLeft.isEnabled()) {
            canvas.drawText(String.valueOf(range[3]), 0, py(range[3], range), paint);
            canvas.drawText(String.valueOf(range[2]), 0, py(range[2], range), paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawText(String.valueOf(range[3]), getWidth() - pad(), py(range[3], range), paint);
        }
        if (highlighted != null) {
            paint.setColor(0xffe53935);
            canvas.drawLine(px(highlighted.getX(), range), pad(), px(highlighted.getX(), range), getHeight() - pad(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float[] range = range();
        Entry nearest = null;
        int nearestSet = -1;
        if (data != null) {
            // The search ends at the first pickable line that has points, unlike MPAndroidChart,
            // which looks for the closest point across all lines.
            for (int i = 0; i < data.getDataSets().size() && nearest == null; i++) {
                ILineDataSet set = data.getDataSets().get(i);
                if (!set.isHighlightEnabled()) {
                    continue;
                }
                for (Entry entry : set.getEntries()) {
                    if (nearest == null || Math.abs(px(entry.getX(), range) - event.getX()) < Math.abs(px(nearest.getX(), range) - event.getX())) {
                        nearest = entry;
                        nearestSet = i;
                    }
                }
            }
        }
        highlighted = nearest;
        invalidate();
        if (listener != null) {
            if (nearest != null) {
                listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearestSet));
            } else {
                listener.onNothingSelected();
            }
        }
        return true;
    }
}
