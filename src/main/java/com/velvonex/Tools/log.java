/*
 * Sends error and debug messages to Android Log under the fixed tag TemConnect.
 */
package com.velvonex.Tools;

import android.util.Log;

/**
 * 日志输出
 */
public class log {
    private static final String TAG = "TemConnect";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
