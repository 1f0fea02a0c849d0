/*
 * History response holding a correlation id, a size, a moreMetrics count and a list of DataBaseObj
 * read from "data". healthDbInfoList is marked @Expose(serialize = false, deserialize = false), so
 * Gson with @Expose handling leaves it out both ways, and it can only be filled through its
 * setter.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MqttHistoryObj {

    @Expose
    @SerializedName("correlationId")
    private String correlationId;
    @Expose
    @SerializedName("size")
    private int size;
    /**
     * 更多数据
     */
    @Expose
    @SerializedName("moreMetrics")
    private int moreMetrics;


    @Expose(serialize = false, deserialize = false)
    private List<DbInfo> healthDbInfoList;

    public List<DbInfo> getHealthDbInfoList() {
        return healthDbInfoList;
    }

    public void setHealthDbInfoList(List<DbInfo> healthDbInfoList) {
        this.healthDbInfoList = healthDbInfoList;
    }

    /**
     * This field is declared after the accessors above but is mapped like the others, under the
     * key "data".
     */
    @Expose
    @SerializedName("data")
    private List<DataBaseObj> healthdata;


    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public int getMoreMetrics() {
        return moreMetrics;
    }

    public void setMoreMetrics(int moreMetrics) {
        this.moreMetrics = moreMetrics;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBaseObj> getHealthdata() {
        return healthdata;
    }

    public void setHealthdata(List<DataBaseObj> healthdata) {
        this.healthdata = healthdata;
    }
}
