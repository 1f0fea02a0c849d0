/*
 * Record of a date, a user id, an integer type, a device id and a numeric id, all set in the
 * constructor. deviceId and dbId have only getters, so they stay fixed after construction, while
 * the other three can be replaced through setters.
 */
package com.norribex.health.mqtt.obj;

import java.util.Date;

public class DbInfo {
    public DbInfo(Date date, String usreId, int dbType, String deviceId, long dbId) {
        this.date = date;
        this.usreId = usreId;
        this.dbType = dbType;
        this.deviceId = deviceId;
        this.dbId = dbId;
    }

    private Date date;
    private String usreId;
    private int dbType;
    private String deviceId;
    private long dbId;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getUsreId() {
        return usreId;
    }

    public void setUsreId(String usreId) {
        this.usreId = usreId;
    }

    public int getDbType() {
        return dbType;
    }

    public void setDbType(int dbType) {
        this.dbType = dbType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getDbId() {
        return dbId;
    }
}
