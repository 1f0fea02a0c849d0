/*
 * Listener reporting MqttConnectState changes, plus a separate boolean through onSendtState.
 */
package com.norribex.health.mqtt.callback;

import com.valradex.client.MqttConnectState;

public interface MqttServerStateCallback {

    void onConnectState(MqttConnectState state);

    void onSendtState(boolean b);
}
