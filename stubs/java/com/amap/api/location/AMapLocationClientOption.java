package com.amap.api.location;

/**
 * Stand-in for AMap location (the phone's position service, not to be had here): how a fix is
 * asked for. The stand-in's fixes come from a setting, so these change nothing: every
 * startLocation() gives one fix.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean scan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mock) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean cache) {
        return this;
    }
}
