/*
 * Device settings object layered on StatusBaseObj. It holds feature switches, high and low
 * heart-rate thresholds, a drink-water time window with an interval, alarm and period lists, and
 * battery-voltage options. A new instance starts with most feature switches on. Only heartratelow,
 * message, environment_alcohol, voltageSwitch and isVoltage start false, so code that builds
 * settings from scratch inherits these defaults for anything it does not set.
 */
package com.norribex.health.mqtt.obj;

import java.util.List;

public class DeviceSetobj extends StatusBaseObj {

    /**
     * This switch and the ones down to drinkwater (except heartratelow) default to true, so they
     * read as enabled until a caller turns them off.
     */
    private boolean weather = true;
    private boolean sleep = true;
    private boolean pressure = true;
    private boolean sedentary = true;
    private boolean bluetooth = true;
    private boolean musicplay = true;
    private boolean raise = true;
    private boolean doubleclick = true;
    private boolean heartrate = true;
    private boolean heartratehigh = true;
    /**
     * Threshold ints default to 0 until set, whether or not the matching switch is on.
     */
    private int heartratehigh_unit_BPM;
    /**
     * Unlike heartratehigh, this switch starts false.
     */
    private boolean heartratelow;
    private int heartratelow_unit_BPM;
    private boolean spoSwith = true;
    private boolean drinkwater = true;
    /**
     * begintime starts as a non-null String while endtime starts null, so readers of the two
     * fields must cope with different unset values.
     */
    private String begintime = "";
    private String endtime;
    /**
     * Defaults to 0 when never set.
     */
    private int interval_unit_MIN;
    /**
     * clockList starts null, not empty, so it must be null-checked before iterating. Each
     * MqttClockBean in it can build its own attribute key through getJsonKey.
     */
    private List<MqttClockBean> clockList;
    private boolean message;
    /**
     * Like clockList, this list starts null.
     */
    private List<MqttPeriodBean> periodBeanList;
    private boolean environment_alcohol;
    private boolean voltageSwitch;
    /**
     * voltageLevel is a free String and defaults to null, independent of voltageSwitch.
     */
    private String voltageLevel;

    /**
     * The accessors for this field are isVoltage and setVoltage, so in bean terms the property is
     * "voltage". That is a different value from voltageSwitch.
     */
    private boolean isVoltage;//手环电量

    public boolean isWeather() {
        return weather;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isPressure() {
        return pressure;
    }

    public void setPressure(boolean pressure) {
        this.pressure = pressure;
    }

    public boolean isSedentary() {
        return sedentary;
    }

    public void setSedentary(boolean sedentary) {
        this.sedentary = sedentary;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isMusicplay() {
        return musicplay;
    }

    public void setMusicplay(boolean musicplay) {
        this.musicplay = musicplay;
    }

    public boolean isRaise() {
        return raise;
    }

    public void setRaise(boolean raise) {
        this.raise = raise;
    }

    public boolean isDoubleclick() {
        return doubleclick;
    }

    public void setDoubleclick(boolean doubleclick) {
        this.doubleclick = doubleclick;
    }

    public boolean isHeartrate() {
        return heartrate;
    }

    public void setHeartrate(boolean heartrate) {
        this.heartrate = heartrate;
    }

    public boolean isHeartratehigh() {
        return heartratehigh;
    }

    public void setHeartratehigh(boolean heartratehigh) {
        this.heartratehigh = heartratehigh;
    }

    public int getHeartratehigh_unit_BPM() {
        return heartratehigh_unit_BPM;
    }

    public void setHeartratehigh_unit_BPM(int heartratehigh_unit_BPM) {
        this.heartratehigh_unit_BPM = heartratehigh_unit_BPM;
    }

    public boolean isHeartratelow() {
        return heartratelow;
    }

    public void setHeartratelow(boolean heartratelow) {
        this.heartratelow = heartratelow;
    }

    public int getHeartratelow_unit_BPM() {
        return heartratelow_unit_BPM;
    }

    public void setHeartratelow_unit_BPM(int heartratelow_unit_BPM) {
        this.heartratelow_unit_BPM = heartratelow_unit_BPM;
    }

    public boolean isDrinkwater() {
        return drinkwater;
    }

    public void setDrinkwater(boolean drinkwater) {
        this.drinkwater = drinkwater;
    }

    public String getBegintime() {
        return begintime;
    }

    /**
     * Passing null here replaces the non-null default.
     */
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getInterval_unit_MIN() {
        return interval_unit_MIN;
    }

    public void setInterval_unit_MIN(int interval_unit_MIN) {
        this.interval_unit_MIN = interval_unit_MIN;
    }

    public List<MqttClockBean> getClockList() {
        return clockList;
    }

    public void setClockList(List<MqttClockBean> clockList) {
        this.clockList = clockList;
    }

    /**
     * The accessor names follow the field's spelling spoSwith.
     */
    public boolean isSpoSwith() {
        return spoSwith;
    }

    public void setSpoSwith(boolean spoSwith) {
        this.spoSwith = spoSwith;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public List<MqttPeriodBean> getPeriodBeanList() {
        return periodBeanList;
    }

    public void setPeriodBeanList(List<MqttPeriodBean> periodBeanList) {
        this.periodBeanList = periodBeanList;
    }

    public boolean isEnvironment_alcohol() {
        return environment_alcohol;
    }

    public void setEnvironment_alcohol(boolean environment_alcohol) {
        this.environment_alcohol = environment_alcohol;
    }

    public boolean isVoltageSwitch() {
        return voltageSwitch;
    }

    public void setVoltageSwitch(boolean voltageSwitch) {
        this.voltageSwitch = voltageSwitch;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    /**
     * This returns the isVoltage field, not voltageSwitch.
     */
    public boolean isVoltage() {
        return isVoltage;
    }

    public void setVoltage(boolean voltage) {
        isVoltage = voltage;
    }
}
