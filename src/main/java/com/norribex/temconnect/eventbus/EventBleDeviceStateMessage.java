/*
 * Immutable event pairing a device MAC address with its new BleDeviceState. Both fields are final
 * and set only in the constructor.
 */
package com.norribex.temconnect.eventbus;

import com.bluetooth.blueble.BleDeviceState;

/**
 * 蓝牙设备连接状态变化
 */
public class EventBleDeviceStateMessage {
    private final String macAddress;
    private final BleDeviceState bleDeviceState;

    public EventBleDeviceStateMessage(String macAddress, BleDeviceState bleDeviceState) {
        this.macAddress = macAddress;
        this.bleDeviceState = bleDeviceState;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public BleDeviceState getBleDeviceState() {
        return bleDeviceState;
    }
}
