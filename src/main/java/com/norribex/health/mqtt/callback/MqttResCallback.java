/*
 * Listener that receives a single ResMqtt response through serviceResponce.
 */
package com.norribex.health.mqtt.callback;

import com.norribex.health.mqtt.obj.ResMqtt;

public interface MqttResCallback {
    void serviceResponce(ResMqtt responce);
}
