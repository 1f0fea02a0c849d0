/*
 * Abstract full-screen popup base. The constructor inflates the layout id returned by the
 * subclass's setContentView() into view, then sets up a transparent, focusable window that an
 * outside touch dismisses, with the take_popWin_anim animation. Subclasses find their widgets in
 * view after super returns and may narrow the height or change the focus settings.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norribex.temconnect.R;

public abstract class BottomBasePopWindow extends PopupWindow {

    protected Context context;
    protected View view;

    public BottomBasePopWindow(Context context) {
        super(context);
        this.context = context;
        // This calls the subclass override before the subclass's own fields are initialised, so
        // the override must only return a layout id.
        view = LayoutInflater.from(context).inflate(setContentView(), null);
        initPop();
    }

    private void initPop() {
        setOutsideTouchable(true);    //点击外部popupwindow消失
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.take_popWin_anim);        //设置动画
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public abstract int setContentView();
}
