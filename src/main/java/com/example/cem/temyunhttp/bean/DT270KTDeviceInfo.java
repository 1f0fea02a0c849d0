package com.example.cem.temyunhttp.bean;

/**
 * DT-270 / 推送接口的数据, 本应用只用作类型
 */
public class DT270KTDeviceInfo {
}
