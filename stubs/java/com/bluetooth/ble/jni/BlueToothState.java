package com.bluetooth.ble.jni;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): the phone's Bluetooth state.
 */
public enum BlueToothState {
    ON, OFF
}
