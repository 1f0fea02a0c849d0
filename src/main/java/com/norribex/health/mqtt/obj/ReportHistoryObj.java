/*
 * Plain history-report object without Gson annotations, so a serialiser that goes by field names
 * writes keys such as device_id and moreMetrics as spelled. correlationId and device_id start
 * null, and the counts start at 0.
 */
package com.norribex.health.mqtt.obj;

public class ReportHistoryObj {

    private String correlationId;

    private int moreMetrics;
    private int total;
    private String device_id;
    private int datawindow;

    /**
     * dir and type are preset to "response" and "D2C", so a new instance already carries them. The
     * setters can override either one.
     */
    private String dir = "response";
    private String type = "D2C";

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }


    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDatawindow() {
        return datawindow;
    }

    public void setDatawindow(int datawindow) {
        this.datawindow = datawindow;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMoreMetrics() {
        return moreMetrics;
    }

    public void setMoreMetrics(int moreMetrics) {
        this.moreMetrics = moreMetrics;
    }
}
