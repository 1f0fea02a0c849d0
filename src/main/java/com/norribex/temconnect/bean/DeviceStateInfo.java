/*
 * Holds one snapshot of a device's state: its IoT id, body and surface temperature, firmware and
 * hardware versions, model, a dirty flag, location, serial number and a timestamp.
 */
package com.norribex.temconnect.bean;

/**
 * 设备状态, 由 Android2MqttTools 转为 DeviceStateObj 上报
 */
public class DeviceStateInfo {

    private String deviceIotId;
    /**
     * Primitive, so each temperature reads 0.0 until assigned.
     */
    private float bodyTemp;
    private float surfaceTemp;
    private String firmwareVersion;
    private String hardwareVersion;
    private String model;
    private boolean dirty;
    /**
     * Location values are boxed, so each can be null when not set, unlike the primitive fields.
     */
    private Double latitude;
    private Double longitude;
    private Double elevation;
    private String serialNumber;
    /**
     * A plain long that defaults to 0 when never set.
     */
    private long timestamp;

    public String getDeviceIotId() {
        return deviceIotId;
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public float getBodyTemp() {
        return bodyTemp;
    }

    public float getSurfaceTemp() {
        return surfaceTemp;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
