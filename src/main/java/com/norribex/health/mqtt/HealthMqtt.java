/*
 * Wraps one MQTT client for a health device as a process-wide singleton. InitMqtt must run first:
 * it stores the Context, reads the server address, protocol and credentials from resources,
 * creates the client once with its callbacks, and starts connecting. On every Connected state, the
 * handler subscribes to the resource topic list formatted with devid. The public push methods
 * first call checkMqtt, which rebuilds or reconnects a missing or disconnected client and returns
 * false, so the message that triggered the reconnect is not sent. Replies on the three channels in
 * MqttResEnum are parsed into ResMqtt and handed to the single MqttResCallback.
 */
package com.norribex.health.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norribex.health.mqtt.callback.HealthWeaterCallback;
import com.norribex.health.mqtt.callback.MqttResCallback;
import com.norribex.health.mqtt.callback.MqttServerStateCallback;
import com.norribex.health.mqtt.obj.BaseServerReq;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DeviceStateObj;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.ReportHistoryObj;
import com.norribex.health.mqtt.obj.ResMqtt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valradex.client.MqttConnectState;
import com.valradex.client.MqttMessageHandlerCallBack;
import com.valradex.client.MqttStateCallback;
import com.valradex.client.MyMqttCliect;
import com.velvonex.Tools.log;
import com.velvonex.mqttlibrary.R;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

public class HealthMqtt {
    /**
     * This is created lazily by getInstance, always with type 0.
     */
    private static HealthMqtt healthMqtt;
    /**
     * The type chooses between the device and user client factories in InitMqtt. The shown
     * constructor call always passes 0.
     */
    private final int type;//0:设备实例  1：用户实例
    /**
     * These address defaults are overwritten from string resources on every InitMqtt call.
     */
    private String serverIP = "203.0.113.10";
    private String serverPoint = "30188";
    private String Protocol = "tcp";

    private String userName;
    private String userPsw;
    private Context context;

    private String devid;
    private MyMqttCliect mqttCliect;

    private Gson defaultGson;
    private MqttServerStateCallback mqttServerState;
    private MqttResCallback mqttResCallback;
    private String userId;
    private HealthWeaterCallback weaterCallback;
    private boolean subscribeServer;

    private HealthMqtt(int type) {
        this.type = type;
        // serializeNulls makes null fields appear as JSON null instead of being omitted.
        defaultGson = new GsonBuilder().serializeNulls().create();
    }

    public static HealthMqtt getInstance() {
        if (healthMqtt == null) {
            healthMqtt = new HealthMqtt(0);
        }
        return healthMqtt;
    }

    /**
     * This is safe to call more than once: the client and its callbacks are created only while
     * mqttCliect is null, but the credentials are reapplied and a connect is started on each call
     * when the client is disconnected.
     */
    public synchronized void InitMqtt(Context context) {
        Log.e("HealthMqtt","InitMqtt");
        this.context = context;

        serverIP = context.getString(R.string.mqttServerIP);
        serverPoint = context.getString(R.string.mqttServerPoint);
        Protocol = context.getString(R.string.mqttServiceProtocol);

        if (mqttCliect == null) {
            // With a non-zero type, the user client is keyed by userId, which must be set
            // beforehand.
            mqttCliect = (type == 0) ? MyMqttCliect.getInstance(context) : MyMqttCliect.getUserInstance(context,userId);
            mqttCliect.setServerInfo(Protocol, serverIP, serverPoint);
            mqttCliect.setOnMqttStateCallback(new MqttStateCallback() {
                @Override
                public void ConnectState(MqttConnectState mqttConnectState) {
                    if (mqttConnectState == MqttConnectState.Connected) {
                        // Subscribing on each Connected event restores the subscriptions after a
                        // reconnect. subscribe returns false without subscribing while devid is
                        // empty.
                        subscribe(devid);
                    }
                    if (mqttServerState != null) {
                        mqttServerState.onConnectState(mqttConnectState);
                    }
                }

                @Override
                public void SendtState(IMqttDeliveryToken iMqttDeliveryToken) {
                    if (mqttServerState != null) {
                        mqttServerState.onSendtState(iMqttDeliveryToken.isComplete());
                    }
                }
            });
            mqttCliect.setOnMessageHandlerCallBack(new MqttMessageHandlerCallBack() {
                @Override
                public void messageSuccess(String channel, String res) {
                    log.e(channel + "收到订阅信息：" + res);
                    // Each incoming message is logged with a request length of 0 and the payload's
                    // byte length in the platform default charset.
                    MqttLogHelp.getInstance().insertLog(context,"Mqtt",channel,0,res.getBytes().length);
                    // Channels are matched by suffix. For example, a channel ending in
                    // "/commands/checkServerStatus" is handled as ServiceStatus. Messages on other
                    // channels are only logged. Messages whose isServerResponce is false are
                    // dropped.
                    if (channel.endsWith(MqttResEnum.ServiceStatus.getChannelName())) {
                        ResMqtt resMqtt = defaultGson.fromJson(res, ResMqtt.class);
                        resMqtt.setMqttResEnum(MqttResEnum.ServiceStatus);
                        if (mqttResCallback != null && resMqtt.isServerResponce()) {
                            mqttResCallback.serviceResponce(resMqtt);
                        }
                    }  else if (channel.endsWith(MqttResEnum.ReportHistoryDataSummary.getChannelName())) {
                        ResMqtt resMqtt = defaultGson.fromJson(res, ResMqtt.class);
                        resMqtt.setMqttResEnum(MqttResEnum.ReportHistoryDataSummary);
                        if (mqttResCallback != null && resMqtt.isServerResponce()) {
                            mqttResCallback.serviceResponce(resMqtt);
                        }
                    } else if (channel.endsWith(MqttResEnum.PushHistoryData.getChannelName())) {
                        ResMqtt resMqtt = defaultGson.fromJson(res, ResMqtt.class);
                        resMqtt.setMqttResEnum(MqttResEnum.PushHistoryData);
                        if (mqttResCallback != null && resMqtt.isServerResponce()) {
                            mqttResCallback.serviceResponce(resMqtt);
                        }
                    }
                }
            });
        }

        // This needs mqttCliect to be non-null, which the block above ensures.
        setUserInfo(context.getString(R.string.healthUserName), context.getString(R.string.healthUserPw));

        if (!mqttCliect.isConnected()) {
            // connect returns at once and connects on another thread, so InitMqtt can return
            // before the client is connected.
            connect();
        }
    }

    /**
     * The ID is kept for the next Connected event. This returns true only if the client is already
     * connected and the subscribe succeeds.
     */
    public boolean setDevid(String devid) {
        this.devid = devid;

        if (mqttCliect != null && mqttCliect.isConnected()) {
            return subscribe(devid);
        }
        return false;
    }

    private boolean subscribe(String deviceIotId) {
        log.d("开始订阅");
        if (TextUtils.isEmpty(deviceIotId)) {
            log.d("deviceIotId为null");
            return false;
        }
        boolean isc = false;

        // Each topic template is filled with the device ID through String.format. Elsewhere,
        // indexes 0, 1 and 2 are used for the status, summary and history reply channels.
        String[] Subscribes = context.getResources().getStringArray(R.array.Subscribes);
        for (int i = 0; i < Subscribes.length; i++) {
            Subscribes[i] = String.format(Subscribes[i], deviceIotId);
        }
        subscribeServer = true;
        if (mqttCliect != null) {
            isc = mqttCliect.subscribeMsg(Subscribes);
        } else {
            log.d("订阅 mqtt未初始化");
        }

        return isc;
    }

    private void unsubscribe(String deviceIotId) {

        if (mqttCliect != null && mqttCliect.isConnected()) {
            mqttCliect.unSubscribeMsg(deviceIotId);
        }
    }

    /**
     * This returns true only for an existing, connected client. Otherwise it releases and rebuilds
     * the client or starts the first init, and returns false so the caller skips its publish.
     */
    private boolean checkMqtt() {
        if (mqttCliect == null) {
            InitMqtt(context);
            return false;
        } else {
            if (!mqttCliect.isConnected()) {
                log.e("重启MQTT服务");
                try {
                    mqttCliect.release();
                    mqttCliect = null;
                    InitMqtt(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean pushDeviceState(DeviceStateObj deviceState) {
        if (!checkMqtt()) {
            log.e("推送设备状态信息:false");
            return false;
        }
        String jsDeviceState = defaultGson.toJson(deviceState);
        log.e("推送设备状态信息:" + jsDeviceState);
        pushState(jsDeviceState);
        return true;
    }

    public boolean pushEventData(DataBaseObj eventData) {
        if (!checkMqtt()) return false;
        String jsEventData = defaultGson.toJson(eventData);
        pushEvents(jsEventData);
        return true;
    }

    /**
     * The reply channel (template index 2) is subscribed before publishing, so the reply can
     * arrive on a subscribed channel.
     */
    public boolean pushHistory(MqttHistoryObj obj, String deviceId) {
        if (!checkMqtt()) {
            return false;
        }
        String[] Subscribes = context.getResources().getStringArray(R.array.Subscribes);
        String res = String.format(Subscribes[2], deviceId);
        mqttCliect.subscribeMsg(res);
        log.e("订阅历史数据服务器回包通道" + res);
        // This Gson writes only fields marked with @Expose, nulls included. Other fields of the
        // history object are left out.
        String jsData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create().toJson(obj);
        pushHistory(jsData, deviceId);
        return true;
    }

    public boolean pushHistorySummary(ReportHistoryObj obj, String deviceId) {
        if (!checkMqtt()) {
            return false;
        }
        String[] Subscribes = context.getResources().getStringArray(R.array.Subscribes);
        // Template index 1 is the summary reply channel, matching the ReportHistoryDataSummary
        // suffix in the message handler.
        String res = String.format(Subscribes[1], deviceId);
        mqttCliect.subscribeMsg(res);
        log.e("订阅检查服务器数据窗口回包通道" + res);
        String summary = defaultGson.toJson(obj);
        pushCheckHistorydataSummary(summary, deviceId);
        return true;
    }

    private void pushState(String obj) {
        // State and event channels use the stored devid, while the history and status channels use
        // the device ID passed in.
        String pushChannel = String.format(context.getResources().getString(R.string.pushState), devid);
        mqttCliect.publish(pushChannel, obj);

    }

    private void pushEvents(String obj) {
        String pushChannel = String.format(context.getResources().getString(R.string.pushEvents), devid);
        mqttCliect.publish(pushChannel, obj);
    }

    private void pushHistory(String obj, String devcode) {
        String pushChannel = String.format(context.getResources().getString(R.string.pushHistory), devcode);
        log.e("推送历史数据：" + pushChannel + " " + obj);
        mqttCliect.publish(pushChannel, obj);
    }

    /**
     * This returns the given correlation ID even when checkMqtt fails and nothing is published. In
     * that case the waiting caller only sees a timeout.
     */
    public String CheckServerStatus(String correlationId, String devid) {
        if (!checkMqtt()) {
            return correlationId;
        }
        String[] Subscribes = context.getResources().getStringArray(R.array.Subscribes);
        String res = String.format(Subscribes[0], devid);
        log.e("订阅检查服务器空闲状态服务器回包通道" + res);
        mqttCliect.subscribeMsg(res);
        BaseServerReq deviceState = new BaseServerReq();
        deviceState.setDevice_id(devid);
        deviceState.setCorrelationId(correlationId);
        pushCheckServerStatus(defaultGson.toJson(deviceState), devid);
        return deviceState.getCorrelationId();
    }

    private void pushCheckServerStatus(String obj, String devid) {
        String pushChannel = String.format(context.getResources().getString(R.string.pushCheckServerStatus), devid);
        log.e("检查服务器空闲： " + pushChannel + " " + obj);
        mqttCliect.publish(pushChannel, obj);
    }

    private void pushCheckHistorydataSummary(String obj, String devid) {
        String pushChannel = String.format(context.getResources().getString(R.string.pushHistorydataSummary), devid);
        log.e("推送历史数据总数：" + pushChannel + " " + obj);
        mqttCliect.publish(pushChannel, obj);
    }

    public void setUserInfo(String userName, String psw) {
        this.userName = userName;
        this.userPsw = psw;
        // This requires the client to exist, so it must be called after InitMqtt has created it.
        mqttCliect.setUserInfo(userName, psw);
    }

    /**
     * Each call starts a new thread, which checks the connection again just before connecting.
     */
    public synchronized void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mqttCliect != null && !mqttCliect.isConnected()) {
                    mqttCliect.connect();
                }
            }
        }).start();

    }

    public boolean isConnected() {
        return (mqttCliect != null && mqttCliect.isConnected());
    }

    public void setOnMqttServerStateCallback(MqttServerStateCallback callback) {
        this.mqttServerState = callback;
    }

    public MqttResCallback getMqttResCallback() {
        return mqttResCallback;
    }

    public void setMqttResCallback(MqttResCallback mqttResCallback) {
        this.mqttResCallback = mqttResCallback;
    }

    public boolean isConnect() {
        if (mqttCliect != null) {
            return mqttCliect.isConnected();
        }
        return false;
    }

    /**
     * This does nothing when there is no client. Otherwise it releases the user client and
     * rebuilds it through InitMqtt with the stored Context.
     */
    public synchronized void reConnectUser(){
        if (mqttCliect != null) {
            log.e("重启MQTT服务");
            mqttCliect.releaseUser();
            mqttCliect = null;
            InitMqtt(context);
        }
    }

    public synchronized void release() {
        if (mqttCliect != null) {
            Log.e("HealthMqtt","release:"+type);
            // The state callback is cleared first, so later state events from the old client no
            // longer reach subscribe or mqttServerState.
            mqttCliect.setOnMqttStateCallback(null);
            mqttCliect.release();
            mqttCliect = null;
        }
    }

}
