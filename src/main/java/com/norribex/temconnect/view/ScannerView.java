/*
 * Draws a radar-style scanner: four concentric filled discs with a 20-degree wedge that sweeps
 * around them, fading from transparent to solid. startScanner runs an endless linear animator that
 * moves startRotate through one full turn every durationTime milliseconds and invalidates the
 * view. onDraw then paints the discs first and the wedge at the current angle on top. onMeasure
 * forces a square, because the drawing uses half the width as its centre.
 */
package com.norribex.temconnect.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScannerView extends View {

    private int circleColor1 = Color.parseColor("#ecedef");
    private int circleColor2 = Color.parseColor("#e9eaec");
    private int circleColor3 = Color.parseColor("#e2e3e5");
    private int circleColor4 = Color.parseColor("#dedfe1");

    private Paint circlePaint;
    private Paint linePaint;

    /**
     * Angular width of the sweeping wedge in degrees; it also sets where the gradient becomes
     * fully opaque, at lineRotate / 360 of the sweep.
     */
    private float lineRotate = 20;
    /**
     * Current start angle of the wedge in Canvas degrees, where 0 points right and angles grow
     * clockwise; -90 points straight up, and the wedge is drawn there until the animation starts.
     */
    private float startRotate = -90;

    /**
     * Milliseconds for one full turn of the wedge.
     */
    private long durationTime = 3000;

    private ValueAnimator scannerAnimation;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(1);
        circlePaint.setColor(circleColor1);
        circlePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#eed3c8"));
        linePaint.setStyle(Paint.Style.FILL);
    }

    public void stopScanner() {
        if (scannerAnimation != null && scannerAnimation.isRunning()) {
            scannerAnimation.cancel();
        }
    }

    public void startScanner() {
        if (scannerAnimation == null) {
            // Runs from -90 to 270, exactly 360 degrees, so each cycle starts and ends pointing up
            // and the repeat shows no jump.
            scannerAnimation = ValueAnimator.ofFloat(-90, 270);
            scannerAnimation.setDuration(durationTime);
            // -1 is ValueAnimator.INFINITE, so the sweep runs until stopScanner cancels it.
            scannerAnimation.setRepeatCount(-1);
            scannerAnimation.setInterpolator(new LinearInterpolator());
            scannerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    startRotate = (float) animator.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Cancelling before start makes a repeated call restart the sweep from -90.
        if (scannerAnimation.isRunning()) {
            scannerAnimation.cancel();
        }
        scannerAnimation.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
        drawScannerLine(canvas);
    }

    private void drawScannerLine(Canvas canvas) {
        int[] colors = new int[]{Color.parseColor("#00eed3c8"), Color.parseColor("#ffeed3c8")};
        // Both centre coordinates use getWidth() / 2, which matches the discs only because
        // onMeasure makes the view square; the stops 0 and 20/360 ramp the colour from clear to
        // solid across the wedge's 20 degrees.
        SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getWidth() / 2, colors,
                new float[]{0.0f, lineRotate / 360});
        Matrix matrix = new Matrix();
        // A SweepGradient begins at 0 degrees, so rotating its matrix by startRotate moves the
        // ramp to start where the arc starts.
        matrix.setRotate(startRotate, getWidth() / 2, getWidth() / 2);
        sweepGradient.setLocalMatrix(matrix);
        linePaint.setShader(sweepGradient);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // useCenter true closes the arc through the centre into a wedge; for example, at
        // startRotate 0 it covers 0 to 20 degrees.
        canvas.drawArc(rect, startRotate, lineRotate, true, linePaint);
    }

    private void drawCircle(Canvas canvas) {
        // Radii are fractions of half the width: a width of 400 gives 200, 160, 100 and 50. The
        // discs are drawn largest first, so each smaller one paints over the middle of the one
        // before.
        float big_circle_r = getWidth() / 2;
        float flag_R = 0.8f * big_circle_r;
        float small_circle_r = 0.5f * big_circle_r;
        float small_circle_r2 = 0.25f * big_circle_r;


        //第一层
        circlePaint.setColor(circleColor1);
        Paint paint1 = new Paint();
        paint1.setColor(Color.argb(255, 236, 237, 239));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, big_circle_r, circlePaint);


        //第二层
        circlePaint.setColor(circleColor2);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, flag_R, circlePaint);

        //第三层
        circlePaint.setColor(circleColor3);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, small_circle_r, circlePaint);

        //第四层
        circlePaint.setColor(circleColor4);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, small_circle_r2, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller offered size for both sides, so a 300 by 500 spec gives 300 by 300.
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }
}
