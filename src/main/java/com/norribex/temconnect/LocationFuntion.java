/*
 * Two-value enum that callers use to say which action is being carried out.
 */
package com.norribex.temconnect;

public enum LocationFuntion {

    AddDevice,//添加设备
    PushHistoryData;//推送历史数据到测温仪
}
