/*
 * Persistent record of one Bluetooth thermometer reading, stored by BleTempInfoDbDao in table
 * BLE_TEMP_INFO_DB with each field in its own column. The DAO builds instances through the empty
 * constructor and fills them with the setters, then writes them back through the getters.
 */
package com.norribex.temconnect.entity;

import java.util.Date;

/**
 * 蓝牙体温计的测量数据; isUpload 为是否已上传, dataId 为服务器的数据id (未同步为 0)
 */
public class BleTempInfoDb {

    /**
     * Boxed so it can be null before the first insert; the DAO then sets it from the SQLite row
     * id.
     */
    private Long id;
    private String userID;
    /**
     * Primitive floats are always written, so an unset temperature is stored as 0.0.
     */
    private float bodyTemp;
    private float surfaceTemp;
    /**
     * Stored as epoch milliseconds and may be null.
     */
    private Date time;
    /**
     * Kept as 0 or 1 in the table; the getter is named getIsUpload, which is the name the DAO
     * calls.
     */
    private boolean isUpload;
    private String mac;
    private String deviceId;
    private String deviceType;
    private String deviceIotId;
    private long dataId;

    public BleTempInfoDb() {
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

    public float getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(float bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public float getSurfaceTemp() {
        return surfaceTemp;
    }

    public void setSurfaceTemp(float surfaceTemp) {
        this.surfaceTemp = surfaceTemp;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceIotId() {
        return deviceIotId;
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }
}
