package com.bluetooth.ble.jni;

import com.bluetooth.blueble.BleDevice;
import com.bluetooth.blueble.BleDeviceState;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): callback for a device's connection state changing.
 */
public interface DeviceStateCallback {
    void onEvent(BleDevice bleDevice, BleDeviceState state);
}
