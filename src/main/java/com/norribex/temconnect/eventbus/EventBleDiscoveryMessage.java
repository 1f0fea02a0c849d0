/*
 * Immutable event carrying a scanned device's MAC and name, both fixed at construction.
 */
package com.norribex.temconnect.eventbus;

/**
 * 扫描到蓝牙设备
 */
public class EventBleDiscoveryMessage {
    private final String mac;
    private final String name;

    public EventBleDiscoveryMessage(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
