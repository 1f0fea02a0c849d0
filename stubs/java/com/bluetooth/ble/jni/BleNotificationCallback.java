package com.bluetooth.ble.jni;

import com.bluetooth.blueble.BleDevice;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): callback for bytes a connected device notifies.
 */
public interface BleNotificationCallback {
    void onEvent(BleDevice bleDevice, byte[] value);
}
