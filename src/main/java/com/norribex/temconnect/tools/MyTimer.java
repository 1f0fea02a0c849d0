/*
 * Main-thread repeating timer built on a Handler and one self-reposting Runnable, with StartTimer
 * and StopTimer guarding a running flag.
 */
package com.norribex.temconnect.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的周期定时器: StartTimer 后每隔 period 毫秒回调一次 OnTimeTick(名称, 已过毫秒数, true), 直到 StopTimer
 */
public class MyTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long period;
    private String timerName = "";
    private MyTimerCallback callback;
    private boolean running;
    private long elapsed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Counts from zero at each start, so with period 1000 the ticks report 1000, 2000,
            // 3000.
            elapsed += period;
            // Reposting before the callback lets a StopTimer made inside the callback remove this
            // next tick.
            handler.postDelayed(this, period);
            if (callback != null) {
                callback.OnTimeTick(timerName, elapsed, true);
            }
        }
    };

    public MyTimer(long period) {
        this.period = period;
    }

    public void setTimerName(String timerName) {
        this.timerName = timerName;
    }

    public void setOnTimeCallback(MyTimerCallback callback) {
        this.callback = callback;
    }

    public synchronized void StartTimer() {
        // A second start while running is ignored, so only one tick chain exists and elapsed is
        // not reset.
        if (!running) {
            running = true;
            elapsed = 0;
            handler.postDelayed(tick, period);
        }
    }

    public synchronized void StopTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public synchronized boolean isRunning() {
        return running;
    }
}
