/*
 * Sleep record with a sleeptype string and an offsettime int, both exposed under their own names.
 * offsettime reads as 0 when absent.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttSleep extends DataBaseObj {

    @Expose
    @SerializedName(value = "sleeptype")
    private String sleeptype;

    @Expose
    @SerializedName(value = "offsettime")
    private int offsettime;

    public String getSleeptype() {
        return sleeptype;
    }

    public void setSleeptype(String sleeptype) {
        this.sleeptype = sleeptype;
    }

    public int getOffsettime() {
        return offsettime;
    }

    public void setOffsettime(int offsettime) {
        this.offsettime = offsettime;
    }
}
