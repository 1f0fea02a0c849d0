/*
 * Holds one measurement record as plain fields with accessors, stored through
 * MearsureBeanEntityDao. The only logic is in setTime, which also rewrites day, so day follows
 * time unless setDay is called after it.
 */
package com.norribex.temconnect.entity;

/**
 * 从服务器同步的测量数据 (非蓝牙设备); day 为 time 的日期 yyyy-MM-dd
 */
public class MearsureBeanEntity {

    /**
     * Nullable so that a record not yet inserted carries no key; the DAO sets it to the row id
     * after insert.
     */
    private Long id;
    private String deviceId;
    private String userId;
    private String state;
    private String time;
    private String day;
    private String temperature;
    /**
     * Primitive, so it defaults to 0 and is never null, matching the NOT NULL DATA_ID column.
     */
    private long dataId;
    private String codeType;
    private String name;
    private String idCard;
    private String colorType;
    private String faceUrl;
    /**
     * Like compare below, a primitive that defaults to 0 or false and is always written as a
     * value, never NULL.
     */
    private int stateCode;
    private boolean compare;

    public MearsureBeanEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    /**
     * Sets time and recomputes day from its first ten characters, with slashes turned into dashes.
     * A null value or one shorter than ten characters gives a null day. The format is not checked:
     * a twelve-character value without slashes simply keeps its first ten characters.
     */
    public void setTime(String time) {
        this.time = time;
        // yyyy/MM/dd HH:mm:ss -> yyyy-MM-dd
        this.day = time == null || time.length() < 10 ? null : time.substring(0, 10).replace('/', '-');
    }

    public String getDay() {
        return day;
    }

    /**
     * Overrides the derived day. A later setTime call replaces it again, so call this after
     * setTime when a stored day must be kept.
     */
    public void setDay(String day) {
        this.day = day;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    /**
     * Uses a get prefix rather than is; the DAO reads the flag through this name.
     */
    public boolean getCompare() {
        return compare;
    }

    public void setCompare(boolean compare) {
        this.compare = compare;
    }
}
