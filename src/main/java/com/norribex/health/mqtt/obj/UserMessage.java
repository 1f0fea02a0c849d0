package com.norribex.health.mqtt.obj;

/**
 * 用户消息, 本应用不订阅
 */
public class UserMessage {
}
