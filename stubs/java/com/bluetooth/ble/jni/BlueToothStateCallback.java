package com.bluetooth.ble.jni;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): callback for the phone's Bluetooth switching on or off.
 */
public interface BlueToothStateCallback {
    void onEvent(BlueToothState state);
}
