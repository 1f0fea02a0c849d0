package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for AMap search (a map server, not to be had here): one suggested place.
 */
public class Tip {
    private final String name;
    private final String district;
    private final LatLonPoint point;

    Tip(String name, String district, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
