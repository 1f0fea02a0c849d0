/*
 * View that draws one filled, anti-aliased circle in fillColor, centred in its bounds;
 * setFillColor stores the colour and invalidates so that onDraw repaints.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleColorView extends View {
    /**
     * Starts at 0, a fully transparent colour, so nothing shows until setFillColor is called.
     */
    private int fillColor;
    private Paint mPaint;

    public CircleColorView(Context context) {
        super(context);
        initPaint();
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public CircleColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    private void initPaint(){
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(fillColor);
        // The radius is half the width with integer division, so the circle fits only when the
        // view is at least as tall as it is wide; a 100x60 view clips the circle at top and
        // bottom.
        canvas.drawCircle(getWidth()/2,getHeight()/2,getWidth()/2,mPaint);
    }
}
