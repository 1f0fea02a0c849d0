/*
 * Holds one day's history reply: the measurement records and the sync time that bounds them. Each
 * MearsureBean is one temperature reading together with the person and face data attached to it.
 * Every field is read-only through its getter. The list and the strings have no initializer, so
 * they stay null unless the reply sets them.
 */
package com.example.cem.temyunhttp.bean;

import java.util.List;

/**
 * 某天的历史数据, 只含 syncTime 之后的数据
 */
public class DatasHistoryBean {

    private List<MearsureBean> mearsureList;
    private long syncTime;

    public List<MearsureBean> getMearsureList() {
        return mearsureList;
    }

    public long getSyncTime() {
        return syncTime;
    }

    /**
     * 一条测量数据, time 格式 yyyy/MM/dd HH:mm:ss, stateCode 1 为正常
     */
    public static class MearsureBean {

        private long dataId;
        /**
         * Kept as text in the form given above and not parsed here.
         */
        private String time;
        private float temperature;
        private String state;
        private int stateCode;
        private String codeType;
        private String name;
        private String idCard;
        private String colorType;
        private String faceUrl;
        private boolean compare;

        public long getDataId() {
            return dataId;
        }

        public String getTime() {
            return time;
        }

        public float getTemperature() {
            return temperature;
        }

        public String getState() {
            return state;
        }

        public int getStateCode() {
            return stateCode;
        }

        public String getCodeType() {
            return codeType;
        }

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getColorType() {
            return colorType;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public boolean isCompare() {
            return compare;
        }
    }
}
