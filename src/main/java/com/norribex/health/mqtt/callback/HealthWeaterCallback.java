/*
 * Listener that receives one parsed weather report as a ResWeather.
 */
package com.norribex.health.mqtt.callback;

import com.norribex.health.mqtt.obj.ResWeather;

public interface HealthWeaterCallback {

    void onWeather(ResWeather report);
}
