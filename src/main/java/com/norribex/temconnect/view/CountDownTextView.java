/*
 * TextView used as the SMS-code button: it counts down once per second while disabled, then
 * re-enables with a retry label. startDownTime calls itself through postDelayed, so a single call
 * runs the whole countdown on the view's message queue.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norribex.temconnect.R;

public class CountDownTextView extends TextView{
    private int downTime = 60;
    private String  textContent;
    private String downFinishContent;

    public CountDownTextView(Context context) {
        this(context,null);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(getResources().getColor(R.color.text_blue_color));
        setBackground(getResources().getDrawable(R.drawable.wine_add_back));
        // The integer resource replaces the default of 60 as the countdown length.
        downTime = getResources().getInteger(R.integer.sms_down_time);
        textContent =  getResources().getString(R.string.get_sms_code);
        downFinishContent = getResources().getString(R.string.sms_code_again);
        setText(textContent);
    }
    public void startDownTime(){
        if(downTime > 0){
            setBackground(null);
            setEnabled(false);
            // With downTime 60 the text shows 60S, then 59S and so on down to 1S; the next call
            // sees 0 and resets.
            setText(downTime+"S");
            downTime--;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDownTime();
                }
            },1000);
        }else{
            setEnabled(true);
            setBackground(getResources().getDrawable(R.drawable.wine_add_back));
            // Restores the start value so that a later call runs a full countdown again.
            downTime = getResources().getInteger(R.integer.sms_down_time);
            setText(downFinishContent);
        }
    }
}
