/*
 * Carries the correlationId and device id of a request to the server; only correlationId can be
 * read back, through its getter.
 */
package com.norribex.health.mqtt.obj;

/**
 * 发给服务器的请求, 回包带相同的 correlationId
 */
public class BaseServerReq {

    private String correlationId;
    private String device_id;

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
