/*
 * Immutable record of one scanned Bluetooth device whose equality and hash depend only on its MAC.
 * Sets and contains checks therefore merge repeated sightings of one device even if the name
 * differs.
 */
package com.norribex.temconnect.bean;

/**
 * 扫描到的蓝牙设备, MAC 相同即为同一台
 */
public class ScannerDeviceObj {
    private final String name;
    private final String mac;
    private final boolean flag;

    public ScannerDeviceObj(String name, String mac, boolean flag) {
        this.name = name;
        this.mac = mac;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public boolean equals(Object o) {
        // mac must be non-null, or equals and hashCode throw NullPointerException.
        return o instanceof ScannerDeviceObj && mac.equals(((ScannerDeviceObj) o).mac);
    }

    @Override
    public int hashCode() {
        return mac.hashCode();
    }
}
