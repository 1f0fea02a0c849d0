/*
 * Countdown button that uses its own view's post queue to repost a one-second Runnable.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.norribex.temconnect.R;

/**
 * 获取验证码按钮: 点击后回调 onBtnStart 并倒计时 sms_down_time 秒, 倒计时中不可点击, 结束时回调 onBtnEnd
 */
public class TimeButton extends AppCompatButton implements View.OnClickListener {
    private TimeButtonCallback callback;
    /**
     * Seconds still to show; reaches 0 when the count ends.
     */
    private int remaining;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With sms_down_time 60 the button shows 60S at once, 1S after 59 more seconds, and
            // re-enables a second later.
            if (remaining > 0) {
                setText(remaining + "S");
                remaining--;
                postDelayed(this, 1000);
            } else {
                setEnabled(true);
                setText(R.string.sms_code_again);
                if (callback != null) {
                    callback.onBtnEnd();
                }
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.get_sms_code);
        setOnClickListener(this);
    }

    public void setCallback(TimeButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Disabling first blocks taps during the count, so a second countdown cannot start in
        // parallel.
        setEnabled(false);
        remaining = getResources().getInteger(R.integer.sms_down_time);
        if (callback != null) {
            callback.onBtnStart();
        }
        countDown.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the pending tick stops the countdown from running on a detached view.
        removeCallbacks(countDown);
        super.onDetachedFromWindow();
    }

    public interface TimeButtonCallback {
        void onBtnStart();

        void onBtnEnd();
    }
}
