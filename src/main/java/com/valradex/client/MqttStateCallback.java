/*
 * Receives connection state changes and the delivery token of each completed publish.
 */
package com.valradex.client;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

public interface MqttStateCallback {
    void ConnectState(MqttConnectState state);
    void SendtState(IMqttDeliveryToken token);
}
