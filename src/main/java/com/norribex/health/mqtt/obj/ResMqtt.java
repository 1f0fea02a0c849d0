/*
 * Parsed server reply, matched to its request through correlationId. serverResponce and successful
 * have no setters here.
 */
package com.norribex.health.mqtt.obj;

import com.norribex.health.mqtt.MqttResEnum;

/**
 * 服务器回包; serverResponce 区分服务器的回包和自己发出的请求
 */
public class ResMqtt {

    private String correlationId;
    private boolean serverResponce;
    private boolean successful;
    /**
     * transient, so Gson and Java serialization both skip it. It is set only through
     * setMqttResEnum and has no getter.
     */
    private transient MqttResEnum mqttResEnum;

    public String getCorrelationId() {
        return correlationId;
    }

    public boolean isServerResponce() {
        return serverResponce;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setMqttResEnum(MqttResEnum mqttResEnum) {
        this.mqttResEnum = mqttResEnum;
    }
}
