/*
 * Collects one device state report through setters only: identifiers, versions, model, body and
 * surface temperature, position, serial number and a dirty flag. Nothing in this class reads the
 * values back.
 */
package com.norribex.health.mqtt.obj;

/**
 * 设备状态, 通过 pushState 上报
 */
public class DeviceStateObj extends StatusBaseObj {

    private String deviceIotId;
    /**
     * Both temperatures are primitive floats, so they default to 0 until set.
     */
    private float bodyTemp;
    private float surfaceTemp;
    private String firmwareVersion;
    private String hardwareVersion;
    private String model;
    /**
     * Defaults to false; this class only sets it and never reads or clears it.
     */
    private boolean dirty;
    /**
     * The position values are boxed Doubles, unlike the float temperatures, so they may remain
     * null.
     */
    private Double latitude;
    private Double longitude;
    private Double elevation;
    private String serialNumber;

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public void setBodyTemp(float bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public void setSurfaceTemp(float surfaceTemp) {
        this.surfaceTemp = surfaceTemp;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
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

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
