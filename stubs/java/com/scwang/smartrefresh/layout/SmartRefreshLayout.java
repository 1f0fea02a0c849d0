/*
 * A FrameLayout that starts a refresh on a long downward pull or autoRefresh() and shows a spinner
 * until finishRefresh().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout v1 (not on a registry here): pulling the content down further
 * than a short distance, while it is at its top, starts a refresh; a spinner shows until
 * finishRefresh(). autoRefresh() starts one without a pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final ProgressBar spinner;
    private final int pullDistance;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Ignored here, while the library turns its load-more footer on or off.
     */
    public void setEnableLoadMore(boolean enable) {
        // the stand-in has no load-more footer
    }

    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        spinner.setVisibility(VISIBLE);
        if (refreshListener != null) {
            // Called at once here, while the library first animates its header open.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        spinner.setVisibility(GONE);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return event.getY() - downY > pullDistance && !contentCanScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > pullDistance) {
            autoRefresh();
        }
        return true;
    }

    private boolean contentCanScrollUp() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(-1);
    }
}
