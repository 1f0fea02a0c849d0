package com.norribex.health.mqtt.obj;

/**
 * 设备设置里的时间段
 */
public class MqttPeriodBean {
}
