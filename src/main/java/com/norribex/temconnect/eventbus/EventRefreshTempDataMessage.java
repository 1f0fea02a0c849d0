/*
 * Immutable event holding a device id and a BleTempInfoDb record, both set once in the
 * constructor.
 */
package com.norribex.temconnect.eventbus;

import com.norribex.temconnect.entity.BleTempInfoDb;

/**
 * 收到并保存了一条新的体温数据
 */
public class EventRefreshTempDataMessage {
    private final String deviceId;
    private final BleTempInfoDb bleTempInfoDb;

    public EventRefreshTempDataMessage(String deviceId, BleTempInfoDb bleTempInfoDb) {
        this.deviceId = deviceId;
        this.bleTempInfoDb = bleTempInfoDb;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
