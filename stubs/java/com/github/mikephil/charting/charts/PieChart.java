package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Stand-in for MPAndroidChart (not on a registry here): draws its slices as a full pie, each in its colour, in proportion to their values. With no
 * data, or values that add up to 0, it draws nothing.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float total = 0;
        for (PieEntry entry : data.getEntries()) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        for (int i = 0; i < data.getEntries().size(); i++) {
            float sweep = 360 * data.getEntries().get(i).getValue() / total;
            paint.setColor(data.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
