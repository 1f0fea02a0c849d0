/*
 * Holds the fields common to every uploaded measurement, each marked with Gson's @Expose and given
 * a fixed JSON name. Values are set through setters, and only device_id has a getter.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 上传的测量数据基类: 时间戳, 设备 IoT id 和位置; 子类的 JSON 名不能与这里重复
 */
public class DataBaseObj {

    /**
     * A primitive long, so a timestamp that was never set is 0 rather than absent.
     */
    @Expose
    @SerializedName("timestamp")
    private long timestamp;
    @Expose
    @SerializedName("device_id")
    private String device_id;
    /**
     * Latitude, longitude and elevation are boxed Doubles, so they can stay null when not set.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    @Expose
    @SerializedName("elevation")
    private Double elevation;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }
}
