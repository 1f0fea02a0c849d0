package com.norribex.health.mqtt.obj;

/**
 * 设备状态类消息的基类
 */
public class StatusBaseObj {
}
