/*
 * Receives each incoming MQTT message as its topic and the payload turned into a string.
 */
package com.valradex.client;

public interface MqttMessageHandlerCallBack {
    void messageSuccess(String topic, String message);
}
