/*
 * Repeats runnables on a given Handler. Each one is wrapped in a task that runs it and reposts
 * itself after interval. The map from runnable to task lets endPolling cancel it and makes
 * startPolling ignore a runnable already polling.
 */
package com.norribex.temconnect.tools;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 轮询: 每个 runnable 同时只轮询一次, 第一次也通过 Handler 执行, 不在调用方直接运行
 */
public class PollingUtil {
    private final Handler handler;
    private final Map<Runnable, Runnable> tasks = new HashMap<>();

    public PollingUtil(Handler handler) {
        this.handler = handler;
    }

    public void startPolling(final Runnable runnable, final long interval, boolean runNow) {
        if (tasks.containsKey(runnable)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                handler.postDelayed(this, interval);
            }
        };
        tasks.put(runnable, task);
        // With interval 5000, runNow true runs at 0, 5 s, 10 s, and false at 5 s, 10 s.
        handler.postDelayed(task, runNow ? 0 : interval);
    }

    public void endPolling(Runnable runnable) {
        Runnable task = tasks.remove(runnable);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
