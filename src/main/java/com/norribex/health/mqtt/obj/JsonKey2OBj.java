/*
 * Both fields are set once in the constructor and have only getters. StringUnitTools.parseJsonKey
 * builds it by splitting a key at its first underscore.
 */
package com.norribex.health.mqtt.obj;

/**
 * 配置消息的键: 数据键和数据类型 (没有类型时为 null)
 */
public class JsonKey2OBj {

    private String dataKey;
    private String dataType;

    public JsonKey2OBj(String dataKey, String dataType) {
        this.dataKey = dataKey;
        this.dataType = dataType;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getDataType() {
        return dataType;
    }
}
