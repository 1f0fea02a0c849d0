/*
 * Alcohol measurement record layered on DataBaseObj. Every field carries @Expose and a flat dotted
 * key, so it is written and read when Gson is set to honour @Expose. type is preset to "alcohol",
 * so a new instance serialises that value without a setter call.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MqttAlcohol extends DataBaseObj {

    @Expose
    @SerializedName(value = "type")
    private String type = "alcohol";
    /**
     * mode is an int that defaults to 0 when absent from the JSON.
     */
    @Expose
    @SerializedName("mode")
    private int mode;
    /**
     * This uses the same heart-rate key as MqttHeartRate.heartrateValue.
     */
    @Expose
    @SerializedName("health.heartrate_unit_BPM")
    private int heartRate;
    @Expose
    @SerializedName("health.bloodoxygen_unit_%SpO2s")
    private int bloodOxygen;
    /**
     * Stored as a float, so fractional readings survive parsing.
     */
    @Expose
    @SerializedName("health.alcohol_unit_MG/HmL")
    private float alcoholValue;

    /**
     * This value is keyed as "blowair_unit_NEP", not by a pressure name, and is held as a long, so
     * it takes whole numbers only.
     */
    @Expose
    @SerializedName("blowair_unit_NEP")
    private long pressure_pa;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getAlcoholValue() {
        return alcoholValue;
    }

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public long getPressure_pa() {
        return pressure_pa;
    }

    public void setPressure_pa(long pressure_pa) {
        this.pressure_pa = pressure_pa;
    }
}
