/*
 * Runs one whole session against the stub cloud: after an SMS login and a service run, the
 * foreground notification must reopen home. A side MQTT client then records device-state messages
 * while the simulated thermometer is added and connected. One measurement is followed into the
 * local table, the home row and the day list. Signing out must then stop the service, the MQTT
 * link and the BLE link, and clear the user row, the device list and all notifications. The state
 * subscription is made before the device is added so that the first recorded message is the one
 * sent on connect.
 */
package com.norribex.temconnect.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.ble.jni.SimulatedThermometer;
import com.bluetooth.blueble.BleDeviceState;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.DataListActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.norribex.temconnect.service.BackgroundService;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.ToolUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J14: the foreground service; a live reading of the paired thermometer reaches the cloud, home and
 * today's history; the device state goes out on connect; logout stops it all.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLiveTest {

    @Test
    public void liveReadingReachesCloudHomeAndHistoryThenLogoutStopsAll() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        // Runs the pending service starts so the foreground notification read next has been
        // posted.
        Host.runServices();
        // The last foreground notification is the one whose layout and tap intent are checked.
        Notification notification = shadowOf(Host.service(BackgroundService.class)).getLastForegroundNotification();
        assertEquals(R.layout.notification_layout, notification.contentView.getLayoutId());
        // Fires the notification's content intent as a tap would, so the next started activity
        // should be home.
        Host.deliver(notification.contentIntent);
        Intent front = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), front.getComponent().getClassName());

        // a paired thermometer: home lists it and connects the first BLE device it knows
        String deviceId = ToolUtil.macToSystemId(SimulatedThermometer.MAC);
        String token = HealthNetConfig.getInstance().getAccess_token();
        // A copy-on-write list, because the MQTT callback adds from the client's thread while the
        // test thread reads.
        List<String> states = new CopyOnWriteArrayList<>();
        // A separate observer client with a unique id, kept in memory so it leaves no persistence
        // files behind.
        MqttClient cloud = new MqttClient("tcp://127.0.0.1:30188", "state-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("temconnect");
        options.setPassword("temconnect-mqtt".toCharArray());
        cloud.connect(options);
        // The wildcard catches the state topic of any device, and each payload is stored as UTF-8
        // text in arrival order.
        cloud.subscribe("devices/+/state", (topic, message) -> states.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        // Registers the thermometer for this user; the returned iot id must appear in the first
        // state message.
        String iot = Host.addDevice(deviceId, "体温计", "806", SimulatedThermometer.MAC, SimulatedThermometer.NAME);
        // The refresh makes home load the new device and connect the first BLE device it knows.
        Host.pullToRefresh(home);
        // newDevice with the same MAC serves only to look up the link state; INITIALIZED is taken
        // as a finished connection.
        StubCloud.waitFor(() -> BleSDK.getInstance().getDeviceState(BleSDK.getInstance().newDevice(SimulatedThermometer.MAC, "")) == BleDeviceState.INITIALIZED);
        // Polls devices_info until the expected number shows up; any exception counts as not yet,
        // so a failed request is simply tried again.
        StubCloud.waitFor(() -> {
            try {
                return StubCloud.get("/v1/devices/setting/devices_info?access_token=" + token).contains("22.5405");
            } catch (Exception e) {
                return false;
            }
        });
        // The client is closed before the assertions so that no more messages arrive while states
        // is read.
        cloud.disconnect();
        // The first message must carry the iot id, model 806 and dirty true; states.toString()
        // serves as the failure text.
        assertTrue(states.toString(), states.get(0).contains("\"deviceIotId\":\"" + iot + "\"") && states.get(0).contains("\"model\":\"806\"")
                && states.get(0).contains("\"dirty\":true"));

        // measure reports whether the simulated device delivered the reading; the first value is
        // the 37.2 expected on home.
        assertTrue(SimulatedThermometer.measure(37.2f, 34.1f));
        // Exactly one local row, flagged as uploaded, shows that the reading was stored and sent.
        StubCloud.waitFor(() -> {
            List<BleTempInfoDb> rows = MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao().loadAll();
            return rows.size() == 1 && rows.get(0).getIsUpload();
        });
        // A second refresh makes the home row show the new temperature.
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> "37.2℃".equals(Host.text(Host.row(home, 0), R.id.new_tem)));
        Host.row(home, 0).performClick();
        Activity day = Host.next();
        assertTrue(day instanceof DataListActivity);
        // The day list is loaded asynchronously, so the count is polled until it reads one
        // measurement.
        StubCloud.waitFor(() -> Host.text(day, R.id.test_num).equals("测量次数1"));
        assertEquals("最高体温37.2℃", Host.text(day, R.id.max_tem));
        // Finishing the day screen and going back returns to home, where the drawer is opened.
        day.finish();
        Host.back();

        Host.drawer(home, R.id.nav_user);
        Host.click(home, R.id.bt_sign_out);
        // The left dialog button confirms the sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(Host.awaitNext() instanceof NewLoginActivity);
        // The services run again so that the stop caused by logout takes effect before the checks.
        Host.runServices();
        assertFalse(Host.running(BackgroundService.class));
        assertFalse(HealthMqtt.getInstance().isConnected());
        assertEquals(BleDeviceState.DISCONNECTED, BleSDK.getInstance().getDeviceState(BleSDK.getInstance().newDevice(SimulatedThermometer.MAC, "")));
        // The user id is still read from the config, but its stored user row must be gone.
        assertNull(DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID()));
        assertTrue(DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(), true).isEmpty());
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is left, which includes the foreground one.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
