/*
 * Static helpers for device and locale facts and for checking runtime permissions.
 */
package com.norribex.temconnect.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

public class SystemUtil {
    /**
     * 粗略定位权限: 没有精确定位时, 有它也可以扫描
     */
    public static final String GPSPermissionsO = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static String getSystemLanguage() {
        // Language code of the default locale, such as "zh" or "en", without the country part.
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getCurrentTimeZone() {
        return TemUtils.getCurrentTimeZone();
    }

    public static boolean checkPermission(Context context, String permission) {
        // True only when the permission is granted to this app at the time of the call.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
