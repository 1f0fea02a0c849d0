/*
 * Record holding a surface temperature and a body temperature as floats. The surface key is the
 * same one MqttSurfaceTem uses, so the same JSON field fills either class.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttBodyTem extends DataBaseObj {

    @Expose
    @SerializedName(value = "bodysurface.temperature_unit_CEL")
    private float surfaceTemp;
    @Expose
    @SerializedName(value = "body.temperature_unit_CEL")
    private float bodyTemp;

    public float getSurfaceTemp() {
        return surfaceTemp;
    }

    public void setSurfaceTemp(float surfaceTemp) {
        this.surfaceTemp = surfaceTemp;
    }

    public float getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(float bodyTemp) {
        this.bodyTemp = bodyTemp;
    }
}
