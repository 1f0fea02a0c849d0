package com.bluetooth.blueble;

/**
 * Stand-in for the BLE SDK (a device library that can't be had): one remote device, known by its
 * MAC address and advertised name.
 */
public class BleDevice {
    private final String macAddress;
    private final String name;

    public BleDevice(String macAddress, String name) {
        this.macAddress = macAddress;
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName_native() {
        return name;
    }

    public interface ConnectionFailListener {
        /**
         * Why a connection attempt to a device ended without a link.
         */
        class ConnectionFailEvent {
            private final BleDevice device;
            private final String reason;

            public ConnectionFailEvent(BleDevice device, String reason) {
                this.device = device;
                this.reason = reason;
            }

            @Override
            public String toString() {
                return "ConnectionFailEvent{" + device.getMacAddress() + ", " + reason + "}";
            }
        }
    }
}
