package com.norribex.leyulib;

/**
 * 解析后的测温仪数据回调: LeYuRealData, LeYuBattery, LeYuDataLog 或 String (设备id/版本号)
 */
public interface LeYuDataCallback {
    void onData(Object o);
}
