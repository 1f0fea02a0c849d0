/*
 * Request body for adding a device, with two constructors that fill different sets of fields; any
 * field a constructor does not set stays null or 0.
 */
package com.example.cem.temyunhttp.body;

/**
 * 添加设备请求体
 */
public class AddBody {

    private String deviceId;
    private String mac;
    private String address;
    private float longitude;
    private float latitude;
    private String deviceName;
    private String deviceType;
    private String bluetooth;
    private String aliasAddress;
    private String alias;
    private String measurePoint;

    /**
     * Hardware form: sets mac, deviceType and bluetooth, and leaves the alias and measure-point
     * fields null.
     */
    public AddBody(String deviceId, String mac, String address, float longitude, float latitude, String deviceName, String deviceType, String bluetooth) {
        this.deviceId = deviceId;
        this.mac = mac;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.bluetooth = bluetooth;
    }

    /**
     * Naming form: sn goes to deviceId and nickname to deviceName, while mac, deviceType and
     * bluetooth stay null.
     */
    public AddBody(String sn, String nickname, float lon, float lat, String address, String alias_address, String alias, String measure_point) {
        this.deviceId = sn;
        this.deviceName = nickname;
        this.longitude = lon;
        this.latitude = lat;
        this.address = address;
        this.aliasAddress = alias_address;
        this.alias = alias;
        this.measurePoint = measure_point;
    }
}
