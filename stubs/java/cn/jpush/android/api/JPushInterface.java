package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service (a vendor's push server, not to be had here). Nothing is
 * registered with a push server, so the device has no registration id ("").
 */
public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
