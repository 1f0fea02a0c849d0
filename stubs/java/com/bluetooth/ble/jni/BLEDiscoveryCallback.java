package com.bluetooth.ble.jni;

import com.bluetooth.blueble.BleDevice;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): callback for a device found by the scan.
 */
public interface BLEDiscoveryCallback {
    void onEvent(BleDevice bleDevice);
}
