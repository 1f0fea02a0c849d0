package com.norribex.health.mqtt.obj;

/**
 * 群组消息, 本应用不订阅
 */
public class GroupMessageObj {
}
