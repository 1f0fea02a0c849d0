/*
 * Checks the app's MQTT side against a live broker, with StubCloud answering HTTP and MQTT. The
 * first test logs in a new phone, adds a device through CEMRequestLib, pushes two readings with
 * MqttTask and reads them back through curve_datas. The second test steals the app's MQTT session
 * and waits for HealthMqtt to reconnect and answer on the device's command topic. Both tests wait
 * on the HealthMqtt singleton that MyApplication connected at start.
 */
package com.norribex.health.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.example.cem.temyunhttp.help.RequestEnum;
import com.norribex.MqttTask;
import com.norribex.health.mqtt.callback.MqttServerStateCallback;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DbInfo;
import com.norribex.health.mqtt.obj.MqttBodyTem;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.ResMqtt;
import com.norribex.temconnect.StubCloud;
import com.valradex.client.MqttConnectState;
import com.valradex.client.MyMqttCliect;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HealthMqtt and MqttTask on the real broker: the three-step history upload, answered by the
 * cloud stand-in, stores the readings that curve_datas then returns; a dropped connection is made
 * again with the device's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthMqttUploadTest {
    /**
     * The library's callback appends every response here; next() takes them oldest first.
     */
    private final List<ConnectMsgObj> results = new ArrayList<>();
    private CEMRequestLib lib;

    @Before
    public void setUp() throws Exception {
        // Runs before any request, so the library has StubCloud to reach.
        StubCloud.await();
        lib = new CEMRequestLib(RuntimeEnvironment.getApplication(), results::add);
    }

    /**
     * Each request is followed by one next() call, so the oldest result always belongs to the last
     * call. The assert message names the request and its error, so a failing step shows which one
     * it was.
     */
    private ConnectMsgObj next() {
        StubCloud.waitFor(() -> !results.isEmpty());
        ConnectMsgObj result = results.remove(0);
        assertEquals(result.requestEnum + " " + result.errorApi, ErrorApi.Success, result.errorApi);
        return result;
    }

    /**
     * The surface temperature is three degrees below the body one, e.g. 36.6 gives 33.6.
     */
    private static MqttBodyTem reading(String iot, long time, float temp) {
        MqttBodyTem bodyTem = new MqttBodyTem();
        bodyTem.setDevice_id(iot);
        bodyTem.setTimestamp(time);
        bodyTem.setBodyTemp(temp);
        bodyTem.setSurfaceTemp(temp - 3);
        return bodyTem;
    }

    @Test
    public void historyUploadIsStoredAndReturnedByCurveDatas() throws Exception {
        // A fresh phone logs in with the SMS code StubCloud last issued for it.
        String phone = StubCloud.newPhone();
        lib.getverifycode(phone);
        next();
        lib.loginForVerifyCode(phone, StubCloud.lastCode(phone), "android", "", "zh", "GMT+08", "");
        next();
        // Built from the fresh phone, so the device is new on every run; iot assumes the cloud
        // names its channel "iot-" plus the device id.
        String deviceId = "B" + phone;
        lib.add(deviceId, "AA:BB:CC:DD:EE:FF", "地址", 0, 0, "体温计", "806", "806-BT");
        next();
        String iot = "iot-" + deviceId;

        // MyApplication connected HealthMqtt at start
        StubCloud.waitFor(() -> HealthMqtt.getInstance().isConnected());

        // Trimmed to whole seconds, e.g. 12_345 ms becomes 12_000; the two readings are 60 s
        // apart, oldest first.
        long now = System.currentTimeMillis() / 1000 * 1000;
        MqttHistoryObj history = new MqttHistoryObj();
        List<DataBaseObj> data = new ArrayList<>();
        data.add(reading(iot, now - 60_000, 36.6f));
        data.add(reading(iot, now, 38.2f));
        history.setHealthdata(data);
        history.setSize(data.size());
        List<DbInfo> infos = new ArrayList<>();
        // An empty DbInfo list, so only healthdata is carried.
        history.setHealthDbInfoList(infos);

        // Element 0 marks that the task ended and element 1 holds its success flag. An array is
        // used because the anonymous callback can only write into an effectively final holder.
        boolean[] finished = new boolean[2];
        new MqttTask(new MqttTask.TaskCallback() {
            @Override
            public void taskFinish(boolean isPushSuccess) {
                finished[0] = true;
                finished[1] = isPushSuccess;
            }

            @Override
            public void taskPushSuccess(MqttHistoryObj mqttHistoryObj) {
            }

            @Override
            public void busyServer() {
            }
        }).execute(history);
        // Only taskFinish ends the wait; the push-success and busy-server callbacks are ignored.
        StubCloud.waitFor(() -> finished[0]);
        assertTrue("upload refused", finished[1]);

        // The date and the zone id both use the default time zone, so the asked-for day is the day
        // that holds both readings.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        lib.curve_datas(deviceId, today, 0, java.util.TimeZone.getDefault().getID(), "");
        DatasHistoryBean day = (DatasHistoryBean) next().data;
        // Both pushed readings must come back, in time order.
        assertEquals(2, day.getMearsureList().size());
        assertEquals(36.6f, day.getMearsureList().get(0).getTemperature(), 0.01f);
        // The two temperatures must get different state codes, 1 for 36.6 and 2 for 38.2.
        assertEquals(1, day.getMearsureList().get(0).getStateCode());
        assertEquals(2, day.getMearsureList().get(1).getStateCode());
        assertTrue(day.getSyncTime() > 0);
    }

    @Test
    public void droppedConnectionComesBackWithTheDeviceChannels() throws Exception {
        StubCloud.waitFor(() -> HealthMqtt.getInstance().isConnected());
        // Copy-on-write lists, because the callbacks add from MQTT threads while the test reads.
        List<MqttConnectState> states = new CopyOnWriteArrayList<>();
        HealthMqtt.getInstance().setOnMqttServerStateCallback(new MqttServerStateCallback() {
            @Override
            public void onConnectState(MqttConnectState state) {
                states.add(state);
            }

            @Override
            public void onSendtState(boolean b) {
            }
        });
        List<ResMqtt> replies = new CopyOnWriteArrayList<>();
        HealthMqtt.getInstance().setMqttResCallback(replies::add);
        String iot = "iot-B" + StubCloud.newPhone();
        // A fresh iot id, so the channels after the reconnect are this device's.
        HealthMqtt.getInstance().setDevid(iot);

        // another session under the app's client id: the broker drops the app's connection
        Field clientId = MyMqttCliect.class.getDeclaredField("clientid");
        clientId.setAccessible(true);
        // Under MQTT, a second connect with the same client id makes the broker drop the first
        // session.
        MqttClient other = new MqttClient("tcp://127.0.0.1:30188", (String) clientId.get(MyMqttCliect.getInstance(RuntimeEnvironment.getApplication())),
                new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("temconnect");
        options.setPassword("temconnect-mqtt".toCharArray());
        other.connect(options);
        StubCloud.waitFor(() -> states.contains(MqttConnectState.DisConnect));
        // The last state must be Connected, not just any Connected seen before the drop.
        StubCloud.waitFor(() -> states.get(states.size() - 1) == MqttConnectState.Connected && HealthMqtt.getInstance().isConnected());
        // Forces the other client closed without a clean disconnect.
        other.close(true);

        // A reply to a command on the device's topic shows that the app subscribed again after
        // reconnecting.
        StubCloud.publish("devices/" + iot + "/commands/checkServerStatus", "{\"correlationId\":\"1\",\"serverResponce\":true,\"successful\":true}");
        StubCloud.waitFor(() -> !replies.isEmpty());
    }
}
