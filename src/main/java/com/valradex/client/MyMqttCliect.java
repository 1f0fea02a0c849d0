/*
 * Wraps a Paho Android MQTT client behind two lazily created shared instances, a default one and a
 * per-user one, each owning its own client. Callers set server and login details, call connect,
 * then subscribe and publish; connect builds the client from those fields and reports state
 * changes through the registered MqttStateCallback. Incoming messages and lost connections flow
 * through the inner PushCallback, which forwards payloads to the message callback and reconnects a
 * limited number of times. disconnect or release tears the client down and empties the matching
 * slot so a fresh instance can be built.
 */
package com.valradex.client;

import android.content.Context;

import com.norribex.health.mqtt.MqttLogHelp;
import com.velvonex.Tools.log;

import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MyMqttCliect
{
    /**
     * Default shared instance; emptied by disconnect and release so the next getInstance builds a
     * new one.
     */
    private static  MyMqttCliect mqttManager;
    /**
     * Per-user shared instance, kept apart from the default one; emptied by disconnectUser and
     * releaseUser.
     */
    private static MyMqttCliect userMqttManager;
    /**
     * Null until connect builds it and again after a disconnect; while it is null, subscribe and
     * unsubscribe return false and publish does nothing.
     */
    private MqttAndroidClient client;
    private Context context;
    private MqttConnectOptions options;
    private MqttMessageHandlerCallBack callBack;
    private MqttStateCallback connectStateCallback;

    /**
     * Server and login fields are read only when connect builds a client, so changes take effect
     * on the next connect.
     */
    private String Protocol = "tcp";
    private String Host = "";
    private String Port = "0";
    private String UserName;
    private String UserPsw;
    private String clientid = "";
    /**
     * Cap on reconnect attempts made from connectionLost; connectCount counts them and the shown
     * code never resets it, so an instance retries at most 10 times over its life.
     */
    private int maxConnectCount=10;

    private MyMqttCliect(Context context)
    {
        this.context = context;
        // Client id is "cem" plus the nanosecond clock, so each new instance gets its own id;
        // getUserInstance overwrites it.
        clientid = "cem" + System.nanoTime();
    }

    /**
     * Creates the default instance on the first call; later calls ignore the context and return
     * the existing instance until disconnect or release empties the slot.
     */
    public static synchronized MyMqttCliect getInstance(Context context)
    {
        log.d("mqttManager=" + mqttManager);
        if (mqttManager == null)
        {
            mqttManager = new MyMqttCliect(context);
            synchronized (Object.class)
            {
                log.d("synchronized mqttManager=" + mqttManager);
                if (mqttManager != null)
                {
                    return mqttManager;
                }
            }
        }
        else
        {
            log.d("else mqttManager=" + mqttManager);
            return mqttManager;
        }
        return null;
    }

    /**
     * Same scheme for the user slot; the client id becomes the user id, an underscore and the
     * nanosecond clock, e.g. user 42 gives "42_" followed by the clock value. While the slot is
     * filled, later calls ignore both arguments.
     */
    public static MyMqttCliect getUserInstance(Context context,String userId)
    {
        log.d("mqttManager=" + userMqttManager);
        if (userMqttManager == null)
        {
            userMqttManager = new MyMqttCliect(context);
            userMqttManager.clientid=userId+"_"+System.nanoTime();
            synchronized (Object.class)
            {
                log.d("synchronized mqttManager=" + userMqttManager);
                if (userMqttManager != null)
                {
                    return userMqttManager;
                }
            }
        }
        else
        {
            log.d("else mqttManager=" + userMqttManager);
            return userMqttManager;
        }
        return null;
    }

    /**
     * Sets the server address and login but keeps the current protocol.
     */
    public void setMqttInfo(String host, String port, String userName, String userPsw)
    {
        this.Host = host;
        this.Port = port;
        this.UserName = userName;
        this.UserPsw = userPsw;
    }

    /**
     * Sets protocol and address but leaves the login untouched.
     */
    public void setServerInfo(String protocol, String host, String port){
        this.Host = host;
        this.Port = port;
        this.Protocol=protocol;
    }

    public void setUserInfo(String userName, String userPsw)
    {
        this.UserName = userName;
        this.UserPsw = userPsw;
    }

    /**
     * Reconnect attempts made by PushCallback.connectionLost, compared against maxConnectCount.
     */
    int connectCount=0;
    /**
     * The first call builds the client and connects asynchronously; later calls replace that
     * client with a new one. Results come back through connectStateCallback.
     */
    public void connect()
    {
        log.d("开始连接MQtt");
        try
        {
            if (client == null) {
                if (connectStateCallback!=null){
                    // Connecting is reported synchronously before the asynchronous connect starts;
                    // Connected or ConnectFail follow from the listener below.
                    connectStateCallback.ConnectState(MqttConnectState.Connecting);
                }
                String ipServerUri = Protocol + "://" + Host + ":" + Port;
                client = new MqttAndroidClient(context, ipServerUri, clientid);
                options = new MqttConnectOptions();
                // With a clean session the broker keeps no subscriptions for this client id
                // between connections, so topics must be subscribed again after each new connect.
                options.setCleanSession(true);
                // Login fields are optional; a null leaves the connect options without that user
                // name or password.
                if (UserName!=null){
                    options.setUserName(UserName);
                }
                if (UserPsw!=null){
                    options.setPassword(UserPsw.toCharArray());
                }
                // Paho also reconnects by itself after a lost connection, in addition to the
                // retries made in connectionLost.
                options.setAutomaticReconnect(true);

                // Set before connecting so the first connection's messages and its loss already
                // reach PushCallback.
                client.setCallback(new PushCallback());

                client.connect(options, context, new IMqttActionListener()
                {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken)
                    {
                        log.e("连接成功");
                        if (connectStateCallback != null)
                        {
                            connectStateCallback.ConnectState(MqttConnectState.Connected);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                    {
                        log.e("连接失败" + exception.getMessage());
                        if (connectStateCallback != null)
                        {
                            connectStateCallback.ConnectState(MqttConnectState.ConnectFail);
                        }
                    }
                });
                log.e("ClientId="+client.getClientId());
            } else
            {
                // The old client leaves the service; the new one gets the same connection (same
                // server and client id) and reports through the listener above.
                client.unregisterResources();
                client = null;
                connect();
            }
        }catch (MqttException e){
            // Failures thrown while building or starting the connection land here synchronously
            // and are reported as ConnectFail, the same state an asynchronous failure gives.
            e.printStackTrace();
            log.e("mqtt错误"+e.getMessage());
            if (connectStateCallback != null)
            {
                connectStateCallback.ConnectState(MqttConnectState.ConnectFail);
            }
        }
    }

    public boolean subscribeMsg(String topic)
    {
        // Single topic at QoS 0.
        return subscribeMsg(topic, 0);
    }

    public boolean subscribeMsg(String topic, int qos)
    {
        int[] int_array = new int[1];
        int_array[0] = qos;
        return subscribeMsg(new String[]{topic}, int_array);
    }

    public boolean subscribeMsg(String[] topic)
    {
        // A new int array holds zeros, so every topic is subscribed at QoS 0.
        int[] int_array = new int[topic.length];
        return subscribeMsg(topic, int_array);
    }

    public boolean subscribeMsg(String[] topic, int qos)
    {
        // Each topic gets the same QoS, e.g. three topics at QoS 1 give {1, 1, 1}.
        int[] int_array = new int[topic.length];
        for (int i = 0; i < int_array.length; i++)
        {
            int_array[i] = qos;
        }
        return subscribeMsg(topic, int_array);
    }


    /**
     * Topics and QoS values pair up by index, so both arrays need the same length.
     */
    public boolean subscribeMsg(String[] topic, int[] qos)
    {
        IMqttToken m_token = null;
        if (client != null)
        {
            try
            {
                // The listener only logs the outcome; neither callback interface hears about
                // subscriptions.
                m_token = client.subscribe(topic, qos, null, new IMqttActionListener()
                {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        log.e("订阅成功："+Arrays.toString(asyncActionToken.getTopics()));
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        log.e("订阅失败："+Arrays.toString(asyncActionToken.getTopics()));
                    }
                });
                // The subscribe runs asynchronously, so this reports only whether the token had
                // already completed when the call returned; false does not mean the subscription
                // failed.
                return m_token.isComplete();
            } catch (MqttException e)
            {
                // The exception is printed and the method falls through to return false.
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean unSubscribeMsg(String topic)
    {
        IMqttToken m_token = null;
        if (client != null)
        {
            try
            {
                m_token = client.unsubscribe(topic);
                // As with subscribe, this reports completion at return time only.
                return m_token.isComplete();
            } catch (MqttException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean unSubscribeMsg(String[] topic)
    {
        IMqttToken m_token = null;
        if (client != null)
        {
            try
            {
                m_token = client.unsubscribe(topic);
                return m_token.isComplete();
            } catch (MqttException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }


    public void publish(String topic, String msg)
    {
        // Only this two-argument form records a log entry, with the payload length in bytes from
        // the default charset, e.g. "hi" logs 2.
        MqttLogHelp.getInstance().insertLog(context, "Mqtt", topic,0,msg.getBytes().length);
        // Sends at QoS 1, not retained.
        publish(topic, msg,false,1);
    }

    public void publish(String topic, String msg, boolean isRetained)
    {
        // This form always sends at QoS 2.
        publish(topic, msg,isRetained,2);
    }


    /**
     * Does nothing when no client exists; confirmation of delivery arrives later through
     * deliveryComplete, not from this call.
     */
    public void publish(String topic, String msg, boolean isRetained, int qos){
        try
        {
            if (client != null) {
                MqttMessage message = new MqttMessage();
                message.setQos(qos);
                message.setRetained(isRetained);
                // Payload uses the platform default charset, the same one messageArrived uses to
                // decode incoming payloads.
                message.setPayload(msg.getBytes());
                client.publish(topic, message);
                log.d("topic=" + topic + "--msg=" + msg + "--isRetained" + isRetained);
            }
        } catch (MqttException e)
        {
            e.printStackTrace();
        }
    }

    public void setOnMessageHandlerCallBack(MqttMessageHandlerCallBack callBack)
    {
        this.callBack = callBack;
    }

    public void setOnMqttStateCallback(MqttStateCallback callback)
    {
        this.connectStateCallback = callback;
    }

    public MqttMessageHandlerCallBack getMessageHandlerCallBack()
    {
        return callBack;
    }

    /**
     * Disconnects a connected client (the service then ends its connection) or closes one that is
     * not connected (which ends its reconnecting), leaves the service, then drops the client and
     * empties the default slot, so the next getInstance call builds a new instance.
     */
    public void disconnect()
    {
        try
        {
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                } else {
                    client.close();
                }
                client.unregisterResources();
                client = null;
                mqttManager = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void disconnectUser()
    {
        try
        {
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                } else {
                    client.close();
                }
                client.unregisterResources();
                client = null;
                userMqttManager = null;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empties the default slot even when there was no client.
     */
    public void release()
    {
        if (mqttManager != null) {
            disconnect();
            mqttManager = null;
        }
    }

    public void releaseUser()
    {
        // Same as release for the user slot; the slot is emptied even when no client exists.
        if (userMqttManager != null) {
            disconnectUser();
            userMqttManager = null;
        }
    }

    public boolean isConnected()
    {
        // False when no client has been built.
        if (client != null)
        {
            return client.isConnected();
        }
        return false;
    }

    /**
     * An inner class, so it reads the enclosing instance's callbacks and client at each event and
     * picks up callbacks set after connect.
     */
    public class PushCallback implements MqttCallback
    {
        @Override
        public void connectionLost(Throwable throwable)
        {
            // DisConnect is reported before any retry, so a listener sees DisConnect and then
            // Connecting from the new connect.
            if (connectStateCallback != null)
            {
                connectStateCallback.ConnectState(MqttConnectState.DisConnect);
            }

            // retry the connection a limited number of times
            if (connectCount < maxConnectCount)
            {
                // Retries only while a client exists, and connect then replaces it with a new one;
                // with the cap of 10, the eleventh loss reports DisConnect without retrying.
                if (client != null)
                {
                    connectCount++;
                    connect();
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token)
        {
            if (connectStateCallback != null)
            {
                // Called once for each delivery that Paho reports as complete.
                connectStateCallback.SendtState(token);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception
        {
            // The payload is decoded with the default charset, once for the log and again for the
            // callback.
            log.d("接收消息==" + new String(message.getPayload()));
            if (callBack != null)
            {
                // With no message callback registered, the message is only logged.
                callBack.messageSuccess(topic, new String(message.getPayload()));
            }
        }
    }
}
