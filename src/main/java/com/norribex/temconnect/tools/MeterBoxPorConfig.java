/*
 * Lazily created, synchronized singleton that reads and writes the temperature unit through
 * BaseConfig's readInt and saveInt under one key.
 */
package com.norribex.temconnect.tools;

import com.example.cem.temyunhttp.config.BaseConfig;

/**
 * 温度单位设置: 0 华氏度, 1 摄氏度 (默认)
 */
public class MeterBoxPorConfig extends BaseConfig {
    private static final String Config_UnitType = "UnitType";
    private static MeterBoxPorConfig instance;

    public static synchronized MeterBoxPorConfig getInstance() {
        if (instance == null) {
            instance = new MeterBoxPorConfig();
        }
        return instance;
    }

    public int getUnitType() {
        // 1 is returned when nothing has been saved yet.
        return readInt(Config_UnitType, 1);
    }

    public void setUnitType(int unitType) {
        saveInt(Config_UnitType, unitType);
    }
}
