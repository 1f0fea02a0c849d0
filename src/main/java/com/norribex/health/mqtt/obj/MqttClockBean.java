/*
 * Alarm entry holding a frequency, an on/off flag and a time.
 */
package com.norribex.health.mqtt.obj;

public class MqttClockBean {

    private String frequency;

    private boolean isOpen;

    private String clockTime;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    /**
     * Joins the two strings into a key. For example, frequency "F" and clockTime "T" give
     * "attributes.clock_F_T". A null field appears as the text "null".
     */
    public String getJsonKey(){
        return  "attributes.clock_" + frequency + "_" + clockTime;
    }

}
