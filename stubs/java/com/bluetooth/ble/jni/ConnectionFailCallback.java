package com.bluetooth.ble.jni;

import com.bluetooth.blueble.BleDevice;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): callback for a connection attempt that failed.
 */
public interface ConnectionFailCallback {
    void onEvent(BleDevice.ConnectionFailListener.ConnectionFailEvent event);
}
