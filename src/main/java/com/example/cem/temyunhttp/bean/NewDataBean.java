/*
 * Holds the latest-data reply as one DeviceInfo per device. Each DeviceInfo carries the device's
 * ids and names, its last reading with time and temperature, and counts of readings. The list has
 * no initializer, so it is null unless the reply sets it.
 */
package com.example.cem.temyunhttp.bean;

import java.util.List;

/**
 * 每台设备的最新数据及统计
 */
public class NewDataBean {

    private List<DeviceInfo> deviceInfoList;

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    /**
     * 设备最新一条数据及统计, time 格式 yyyy-MM-dd HH:mm:ss
     */
    public static class DeviceInfo {

        private String deviceId;
        private String deviceIotId;
        private String mac;
        private String bluetooth;
        private String deviceName;
        private String deviceType;
        private String time;
        private float temperature;
        /**
         * Highest temperature, kept separate from temperature, which is the last reading.
         */
        private float maxTemperature;
        private int total;
        private int normal;
        private int abnormal;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceIotId() {
            return deviceIotId;
        }

        public String getMac() {
            return mac;
        }

        public String getBluetooth() {
            return bluetooth;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getTime() {
            return time;
        }

        public float getTemperature() {
            return temperature;
        }

        public float getMaxTemperature() {
            return maxTemperature;
        }

        public int getTotal() {
            return total;
        }

        public int getNormal() {
            return normal;
        }

        public int getAbnormal() {
            return abnormal;
        }
    }
}
