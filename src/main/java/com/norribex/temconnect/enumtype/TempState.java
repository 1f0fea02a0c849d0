/*
 * Four named temperature states with no attached logic.
 */
package com.norribex.temconnect.enumtype;

/**
 * 体温状态
 */
public enum TempState {
    NORMAL, ABNORMAL, HIGH, LOW
}
