/*
 * Holds one weather report: the place names, an update time, the current temperature and
 * air-quality values kept as strings, and a list of per-day WeatherInfo entries. It can be filled
 * all at once through the full constructor or field by field through the setters, with
 * addWeatherInfo appending days.
 */
package com.norribex.health.mqtt.obj;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResWeather {

  private String city;
  private String area;
  private Date updatetime;
  private String nowTemp;
  private String airaqi;
  private String airtext;
  private List<WeatherInfo> weatherInfoList;

  /**
   * The no-argument constructor starts with an empty ArrayList, so addWeatherInfo can be called
   * right away.
   */
  public ResWeather() {
    weatherInfoList = new ArrayList<>();
  }

  /**
   * Stores the given list reference itself; passing null here makes a later addWeatherInfo fail
   * with a NullPointerException.
   */
  public ResWeather(String city, String area, Date updatetime, String nowTemp, String airaqi, String airtext, List<WeatherInfo> weatherInfoList) {
    this.city = city;
    this.area = area;
    this.updatetime = updatetime;
    this.nowTemp = nowTemp;
    this.airaqi = airaqi;
    this.airtext = airtext;
    this.weatherInfoList = weatherInfoList;
  }

  public String getCity() {
    return city;
  }

  public String getArea() {
    return area;
  }

  public Date getUpdatetime() {
    return updatetime;
  }

  public String getNowTemp() {
    return nowTemp;
  }

  public String getAiraqi() {
    return airaqi;
  }

  public String getAirtext() {
    return airtext;
  }

  /**
   * Returns the internal list, so any change the caller makes shows up in this object and in
   * toString.
   */
  public List<WeatherInfo> getWeatherInfoList() {
    return weatherInfoList;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public void setUpdatetime(Date updatetime) {
    this.updatetime = updatetime;
  }

  public void setNowTemp(String nowTemp) {
    this.nowTemp = nowTemp;
  }

  public void setAiraqi(String airaqi) {
    this.airaqi = airaqi;
  }

  public void setAirtext(String airtext) {
    this.airtext = airtext;
  }

  public void setWeatherInfoList(List<WeatherInfo> weatherInfoList) {
    this.weatherInfoList = weatherInfoList;
  }

  public void addWeatherInfo(WeatherInfo info) {
    weatherInfoList.add(info);
  }

  @Override
  public String toString() {
    return "ResWeather{" +
        "city='" + city + '\'' +
        ", area='" + area + '\'' +
        ", updatetime=" + updatetime +
        ", nowTemp='" + nowTemp + '\'' +
        ", airaqi='" + airaqi + '\'' +
        ", airtext='" + airtext + '\'' +
        ", weatherInfoList=" + weatherInfoList +
        '}';
  }
}
