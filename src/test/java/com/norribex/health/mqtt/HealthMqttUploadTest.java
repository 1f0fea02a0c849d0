package com.norribex.health.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.example.cem.temyunhttp.help.RequestEnum;
import com.norribex.MqttTask;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DbInfo;
import com.norribex.health.mqtt.obj.MqttBodyTem;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.temconnect.StubCloud;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HealthMqtt and MqttTask on the real broker: the three-step history upload, answered by the
 * cloud stand-in, stores the readings that curve_datas then returns.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthMqttUploadTest {
    private final List<ConnectMsgObj> results = new ArrayList<>();
    private CEMRequestLib lib;

    @Before
    public void setUp() throws Exception {
        StubCloud.await();
        lib = new CEMRequestLib(RuntimeEnvironment.getApplication(), results::add);
    }

    private ConnectMsgObj next() {
        StubCloud.waitFor(() -> !results.isEmpty());
        ConnectMsgObj result = results.remove(0);
        assertEquals(result.requestEnum + " " + result.errorApi, ErrorApi.Success, result.errorApi);
        return result;
    }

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
        String phone = StubCloud.newPhone();
        lib.getverifycode(phone);
        next();
        lib.loginForVerifyCode(phone, StubCloud.lastCode(phone), "android", "", "zh", "GMT+08", "");
        next();
        String deviceId = "B" + phone;
        lib.add(deviceId, "AA:BB:CC:DD:EE:FF", "地址", 0, 0, "体温计", "806", "806-BT");
        next();
        String iot = "iot-" + deviceId;

        // MyApplication connected HealthMqtt at start
        StubCloud.waitFor(() -> HealthMqtt.getInstance().isConnected());

        long now = System.currentTimeMillis() / 1000 * 1000;
        MqttHistoryObj history = new MqttHistoryObj();
        List<DataBaseObj> data = new ArrayList<>();
        data.add(reading(iot, now - 60_000, 36.6f));
        data.add(reading(iot, now, 38.2f));
        history.setHealthdata(data);
        history.setSize(data.size());
        List<DbInfo> infos = new ArrayList<>();
        history.setHealthDbInfoList(infos);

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
        StubCloud.waitFor(() -> finished[0]);
        assertTrue("upload refused", finished[1]);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        lib.curve_datas(deviceId, today, 0, java.util.TimeZone.getDefault().getID(), "");
        DatasHistoryBean day = (DatasHistoryBean) next().data;
        assertEquals(2, day.getMearsureList().size());
        assertEquals(36.6f, day.getMearsureList().get(0).getTemperature(), 0.01f);
        assertEquals(1, day.getMearsureList().get(0).getStateCode());
        assertEquals(2, day.getMearsureList().get(1).getStateCode());
        assertTrue(day.getSyncTime() > 0);
    }
}
