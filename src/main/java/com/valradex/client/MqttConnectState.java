/*
 * Lists the connection states reported to an MqttStateCallback as a client connects, fails or
 * loses its connection.
 */
package com.valradex.client;

public enum MqttConnectState {
    None,Connecting,Connected,DisConnect,ConnectFail
}
