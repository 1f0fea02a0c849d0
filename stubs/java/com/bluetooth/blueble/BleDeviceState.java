package com.bluetooth.blueble;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): a device's connection states, in
 * the order a connection walks them.
 */
public enum BleDeviceState {
    DISCONNECTED, CONNECTING, CONNECTED, INITIALIZING, INITIALIZED
}
