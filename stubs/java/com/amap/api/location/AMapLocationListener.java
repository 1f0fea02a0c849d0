package com.amap.api.location;

/**
 * Stand-in for AMap location (the phone's position service, not to be had here): receives a fix.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
