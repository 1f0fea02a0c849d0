/*
 * Callback for timer ticks, carrying a tag, time and timeout flag.
 */
package com.norribex.temconnect.tools;

/**
 * 自定义定时器接口
 */

public interface MyTimerCallback {
    void OnTimeTick(String flag, long time, boolean isTimeout);
}
