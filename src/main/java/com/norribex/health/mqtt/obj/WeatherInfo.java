/*
 * Holds one day of a forecast: the date, an icon identifier, the weather text and the high and low
 * temperatures, with the temperatures kept as strings rather than numbers. ResWeather collects
 * these in its list.
 */
package com.norribex.health.mqtt.obj;

import java.util.Date;

public class WeatherInfo {
    /*
    * day 日期
    * weathericon 天气图标
    * weathertext  天气
    * tempmax 最高温度
    * tempmin 最低温度
    * */
    private Date day;
    private String weathericon;
    private String weathertext;//对应 天气
    private String tempmax;
    private String tempmin;

    /**
     * Arguments are stored in declared order: day, icon, text, maximum, minimum. Swapped
     * temperature strings would not be caught, because both are plain strings.
     */
    public WeatherInfo(Date day, String weathericon, String weathertext, String tempmax, String tempmin) {
        this.day = day;
        this.weathericon = weathericon;
        this.weathertext = weathertext;
        this.tempmax = tempmax;
        this.tempmin = tempmin;
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public WeatherInfo() {
    }

    public Date getDay() {
        return day;
    }

    public String getWeathericon() {
        return weathericon;
    }

    public String getWeathertext() {
        return weathertext;
    }

    public String getTempmax() {
        return tempmax;
    }

    public String getTempmin() {
        return tempmin;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public void setWeathericon(String weathericon) {
        this.weathericon = weathericon;
    }

    public void setWeathertext(String weathertext) {
        this.weathertext = weathertext;
    }

    public void setTempmax(String tempmax) {
        this.tempmax = tempmax;
    }

    public void setTempmin(String tempmin) {
        this.tempmin = tempmin;
    }

    @Override
    public String toString() {
        // The Date is printed with its own toString, and the string fields are printed in quotes.
        return "WeatherInfo{" +
                "day=" + day +
                ", weathericon='" + weathericon + '\'' +
                ", weathertext='" + weathertext + '\'' +
                ", tempmax='" + tempmax + '\'' +
                ", tempmin='" + tempmin + '\'' +
                '}';
    }
}
