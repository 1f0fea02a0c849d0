package com.norribex.health.mqtt.obj;

/**
 * 安全配置消息, 本应用不订阅
 */
public class DrinkSafeConfig {
}
