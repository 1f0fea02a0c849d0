/*
 * Popup holding only a ProgressBar, shown centered over the window of a given view.
 */
package com.norribex.temconnect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * 页面中间的加载圈
 */
public class LoadingPopWindows extends PopupWindow {

    public LoadingPopWindows(Context context) {
        super(new ProgressBar(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background so only the spinner is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View anchor) {
        // The guard keeps repeated calls from showing the popup twice.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
