/*
 * Immutable temperature record for list and chart display. It sorts by its time string, and two
 * records are equal when their dataId matches, whatever else differs. The date and time getters
 * slice fixed positions out of that string.
 */
package com.norribex.temconnect.bean;

/**
 * 列表和曲线显示的一条体温数据; time 格式 yyyy/MM/dd HH:mm:ss, 按时间排序, dataId 相同即为同一条
 */
public class TemDataBean implements Comparable<TemDataBean> {
    private final int stateCode;
    private final String temperature;
    private final String time;
    private final String faceUrl;
    private final long dataId;
    private final String name;
    private final String idCard;
    private final String codeType;
    private final String colorType;
    private final boolean compare;

    public TemDataBean(int stateCode, String temperature, String time, String faceUrl, long dataId, String name,
                       String idCard, String codeType, String colorType, boolean compare) {
        this.stateCode = stateCode;
        this.temperature = temperature;
        this.time = time;
        this.faceUrl = faceUrl;
        this.dataId = dataId;
        this.name = name;
        this.idCard = idCard;
        this.codeType = codeType;
        this.colorType = colorType;
        this.compare = compare;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getDataId() {
        return dataId;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getColorType() {
        return colorType;
    }

    /**
     * 日期部分 yyyy/MM/dd
     */
    public String getFormatDate() {
        // For a 19-character time the first 10 characters are the date; any string shorter than 10
        // yields null.
        return time == null || time.length() < 10 ? null : time.substring(0, 10);
    }

    /**
     * 时间部分 HH:mm:ss
     */
    public String getFormatTime() {
        // Index 10 is the space, so characters 11 to 18 are the clock time; strings of 10 to 18
        // characters get a date but a null time.
        return time == null || time.length() < 19 ? null : time.substring(11, 19);
    }

    @Override
    public int compareTo(TemDataBean other) {
        // String.valueOf turns a null time into "null" instead of throwing. Plain string order is
        // chronological only because every field is zero-padded to a fixed width.
        return String.valueOf(time).compareTo(String.valueOf(other.time));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TemDataBean && ((TemDataBean) o).dataId == dataId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same value Long.hashCode gives, which
        // keeps it consistent with equals on dataId.
        return (int) (dataId ^ (dataId >>> 32));
    }

    @Override
    public String toString() {
        return "TemDataBean{time=" + time + ", temperature=" + temperature + ", stateCode=" + stateCode + ", dataId=" + dataId + "}";
    }
}
