/*
 * Carries one device's measurement-point details; the empty constructor leaves every field at its
 * default.
 */
package com.example.cem.temyunhttp.bean;

/**
 * 设备的测量点信息: 名称, 地址和经纬度; 既是 measure_point 的请求体, 也是 devices_info 的返回
 */
public class TestDeviceInfo {

    private String deviceId;
    private String deviceName;
    private float longitude;
    private float latitude;
    private String address;

    public TestDeviceInfo() {
    }

    /**
     * Stores mid as deviceId and nickname as deviceName.
     */
    public TestDeviceInfo(String mid, String nickname, float lon, float lat, String address) {
        this.deviceId = mid;
        this.deviceName = nickname;
        this.longitude = lon;
        this.latitude = lat;
        this.address = address;
    }
}
