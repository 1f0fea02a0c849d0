package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for AMap location (the phone's position service, not to be had here). The position is a
 * setting: the system property "amap.location" if given, else "location" in amap.properties beside
 * this stand-in, as "latitude,longitude,country,province,city,district,street,aoi". A setting that
 * can't be read gives a fix with error code 12 (no position). Fixes arrive on the main thread.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final AMapLocation location = read();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        }, 100);
    }

    public static Properties settings() {
        Properties properties = new Properties();
        InputStream in = AMapLocationClient.class.getResourceAsStream("/com/amap/api/amap.properties");
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException ignored) {
            }
        }
        return properties;
    }

    private static AMapLocation read() {
        String setting = System.getProperty("amap.location", settings().getProperty("location", ""));
        String[] parts = setting.split(",");
        try {
            return new AMapLocation(0, Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                    parts[2], parts[3], parts[4], parts[5], parts[6], parts[7]);
        } catch (RuntimeException e) {
            return new AMapLocation(12, 0, 0, "", "", "", "", "", "");
        }
    }
}
