package com.norribex.health.mqtt.obj;

/**
 * 解析配置消息的键
 */
public class StringUnitTools {

    /**
     * "20201010_tempmax" 分为日期键 20201010 和类型 tempmax; 没有 "_" 的键 (如 city) 只有数据键; 空键返回 null
     */
    public static JsonKey2OBj parseJsonKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        int index = key.indexOf('_');
        if (index < 0) {
            return new JsonKey2OBj(key, null);
        }
        return new JsonKey2OBj(key.substring(0, index), key.substring(index + 1));
    }
}
