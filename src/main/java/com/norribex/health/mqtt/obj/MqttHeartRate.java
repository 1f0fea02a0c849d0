/*
 * Heart-rate record. Here type is an int, while MqttAlcohol keeps "type" as a String, so the same
 * JSON key must carry a number for this class.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttHeartRate extends DataBaseObj {

    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("health.heartrate_unit_BPM")
    private int heartrateValue;

    public int getHeartrateValue() {
        return heartrateValue;
    }

    public void setHeartrateValue(int heartrateValue) {
        this.heartrateValue = heartrateValue;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
