/*
 * Turns a JSON message into a ResWeather, but only for topics ending in "/config". Each top-level
 * key is run through StringUnitTools.parseJsonKey. Keys for city, area, update time, current
 * weather and air values fill fields of the report directly. Other keys that have a data type are
 * grouped by data key into WeatherInfo entries, one per distinct data key. Each entry is labelled
 * by TimeTools.TimeFormatDay and filled field by field as its keys arrive.
 */
package com.norribex.health.mqtt.obj;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses the weather config message into a ResWeather.
 */
public class Data2JsonTools {

    /**
     * topic must be non-null, since the suffix check sits outside the try. Returns null for other
     * topics or on any exception. Otherwise it returns a report, which may have no field set if no
     * key is recognised.
     */
    public static ResWeather parseServerData(String topic, String message) {
        if (!topic.endsWith("/config")) {
            return null;
        }
        try {
            // Keys that share a data key but differ in data type must update the same WeatherInfo,
            // so entries are looked up here by data key.
            Map<String, WeatherInfo> days = new HashMap<>();
            JSONObject obj = new JSONObject(message);
            Iterator<String> keys = obj.keys();
            ResWeather weather = new ResWeather();
            // WeatherInfo entries are appended to the report in the order keys are visited in this
            // loop.
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys for which parseJsonKey returns null are skipped silently.
                JsonKey2OBj jsonKey2OBj = StringUnitTools.parseJsonKey(key);
                if (jsonKey2OBj != null) {
                    switch (jsonKey2OBj.getDataKey()) {
                        case "city":
                            weather.setCity(obj.getString(key));
                            break;
                        case "area":
                            weather.setArea(obj.getString(key));
                            break;
                        case "updatetime":
                            // The value is read as a long and passed to Date, which treats it as
                            // epoch milliseconds.
                            weather.setUpdatetime(new Date(obj.getLong(key)));
                            break;
                        case "nowweather":
                            weather.setNowTemp(obj.getString(key));
                            break;
                        case "airaqi":
                            weather.setAiraqi(obj.getString(key));
                            break;
                        case "airtext":
                            weather.setAirtext(obj.getString(key));
                            break;
                        default:
                            // Keys with no data type that match none of the fixed cases above are
                            // ignored.
                            if (jsonKey2OBj.getDataType() != null) {
                                WeatherInfo item = null;
                                String timeKey = jsonKey2OBj.getDataKey();
                                if (days.containsKey(timeKey)) {
                                    item = days.get(timeKey);
                                } else {
                                    // The first key seen for a data key creates the entry,
                                    // registers it with the report and sets its day. For example,
                                    // (K, "tempmax") followed by (K, "tempmin") yields one
                                    // WeatherInfo with both values set.
                                    item = new WeatherInfo();
                                    days.put(timeKey, item);
                                    weather.addWeatherInfo(item);
                                    item.setDay(TimeTools.TimeFormatDay(timeKey));
                                }
                                // An unrecognised data type still leaves a created entry that has
                                // only its day set.
                                switch (jsonKey2OBj.getDataType()) {
                                    case "tempmax":
                                        item.setTempmax(obj.getString(key));
                                        break;
                                    case "tempmin":
                                        item.setTempmin(obj.getString(key));
                                        break;
                                    case "weathericon":
                                        item.setWeathericon(obj.getString(key));
                                        break;
                                    case "weathertext":
                                        item.setWeathertext(obj.getString(key));
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
            return weather;
        } catch (Exception e) {
            // A failure part way through discards the partly built report, because control falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
