package com.norribex.temconnect.eventbus;

/**
 * 通知后台服务订阅当前设备并上报设备状态
 */
public class SubMessage {
}
