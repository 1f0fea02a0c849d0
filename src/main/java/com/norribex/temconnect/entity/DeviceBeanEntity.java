/*
 * Persistent record of one device bound to a user, stored by DeviceBeanEntityDao in table
 * DEVICE_BEAN_ENTITY. Its fields map in order to columns 0 to 8 and are filled through the setters
 * after the empty constructor.
 */
package com.norribex.temconnect.entity;

/**
 * 用户绑定的设备, type 为 "ble" 或 "wifi"
 */
public class DeviceBeanEntity {

    /**
     * Null until the row is inserted; the DAO then stores the SQLite row id here.
     */
    private Long id;
    private String userID;
    private String deviceId;
    private String deviceName;
    private String deviceType;
    /**
     * type is separate from deviceType, and each has its own column.
     */
    private String type;
    private String macAddress;
    private String deviceIotId;
    /**
     * Primitive, so it reads 0 when never set, and its column is NOT NULL.
     */
    private long syncTime;

    public DeviceBeanEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceIotId() {
        return deviceIotId;
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }
}
