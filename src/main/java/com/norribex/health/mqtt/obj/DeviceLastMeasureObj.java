/*
 * Latest health readings for a device, layered on StatusBaseObj. Each value is mapped by Gson from
 * a flat key whose suffix names its unit. A key missing from the JSON leaves its field at the Java
 * default of 0, so a zero reading cannot be told apart from an absent one.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.SerializedName;

public class DeviceLastMeasureObj extends StatusBaseObj {
    /**
     * Alcohol and temperature are floats, while blood oxygen, heart rate and pressure are ints. A
     * fractional JSON value under an int key would make Gson fail the parse.
     */
    @SerializedName("features.health.alcohol_unit_MG/HmL")
    private float alcoholValue;
    @SerializedName("features.health.bloodoxygen_unit_%SpO2s")
    private int bloodoxygenValue;
    @SerializedName("features.health.heartrate_unit_BPM")
    private int heartrateValue;
    /**
     * The pressure reading maps to the key with the "%" unit suffix.
     */
    @SerializedName("features.health.pressure_unit_%")
    private int pressureValue;
    @SerializedName("features.health.temperature_unit_CEL")
    private float temperatureValue;

    public float getAlcoholValue() {
        return alcoholValue;
    }

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }

    public int getBloodoxygenValue() {
        return bloodoxygenValue;
    }

    public void setBloodoxygenValue(int bloodoxygenValue) {
        this.bloodoxygenValue = bloodoxygenValue;
    }

    public int getHeartrateValue() {
        return heartrateValue;
    }

    public void setHeartrateValue(int heartrateValue) {
        this.heartrateValue = heartrateValue;
    }

    public float getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(float temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public int getPressureValue() {
        return pressureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }
}
