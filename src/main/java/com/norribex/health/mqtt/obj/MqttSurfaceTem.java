/*
 * Record with only a surface temperature, keyed the same as MqttBodyTem.surfaceTemp.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttSurfaceTem extends DataBaseObj {

    @Expose
    @SerializedName(value = "bodysurface.temperature_unit_CEL")
    private float surfaceTemp;

    public float getSurfaceTemp() {
        return surfaceTemp;
    }

    public void setSurfaceTemp(float surfaceTemp) {
        this.surfaceTemp = surfaceTemp;
    }
}
