package com.norribex.health.mqtt.obj;

/**
 * 群组社交消息, 本应用不订阅
 */
public class GroupMessage {
}
