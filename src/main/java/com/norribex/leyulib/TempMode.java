package com.norribex.leyulib;

/**
 * 测量模式: 人体或表面
 */
public enum TempMode {
    Body, Surface
}
