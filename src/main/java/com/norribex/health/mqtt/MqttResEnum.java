/*
 * Pairs each server reply type with the channel suffix that HealthMqtt matches using endsWith.
 */
package com.norribex.health.mqtt;

public enum MqttResEnum {
    ServiceStatus("/commands/checkServerStatus"),
    ReportHistoryDataSummary("/reportHistorydataSummary"),
    PushHistoryData("/state/history/response");

    private String ChannelName;

    MqttResEnum(String channelName) {
        this.ChannelName = channelName;
    }

    public String getChannelName() {
        return ChannelName;
    }
}
