/*
 * Opens three screens by intent instead of through the app's own flow. The connect screen runs
 * twice: for the simulated thermometer it must report success and leave the device connected after
 * the screen is closed; for an unknown MAC it must report failure and offer a retry. The map and
 * phone screens are checked only by their title text.
 */
package com.norribex.temconnect.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.ble.jni.SimulatedThermometer;
import com.bluetooth.blueble.BleDeviceState;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.ConnectDeviceActivity;
import com.norribex.temconnect.activity.MapActivity;
import com.norribex.temconnect.activity.PhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J16: ConnectDeviceActivity, MapActivity and PhoneActivity started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectScreensTest {

    /**
     * Starts ConnectDeviceActivity with the MAC and the name in its extras.
     */
    private static Activity connect(String mac, String name) {
        return Host.open(new Intent(Host.app(), ConnectDeviceActivity.class)
                .putExtra(ConnectDeviceActivity.DeviceMac, mac).putExtra(ConnectDeviceActivity.DeviceName, name));
    }

    @Test
    public void connectScreenShowsSuccessOrFailure() {
        Activity connect = connect(SimulatedThermometer.MAC, SimulatedThermometer.NAME);
        // Success shows only after the simulated connect steps have run, so it is awaited.
        StubCloud.waitFor(() -> connect.getString(R.string.connect_success).equals(Host.text(connect, R.id.tv_matching_status)));
        connect.onBackPressed();
        Host.back();
        // Back must finish the screen.
        assertTrue(connect.isFinishing());
        // a paired device stays connected
        assertEquals(BleDeviceState.INITIALIZED, BleSDK.getInstance().getDeviceState(BleSDK.getInstance().newDevice(SimulatedThermometer.MAC, "")));

        Activity far = connect("00:11:22:33:44:55", "806-far");
        StubCloud.waitFor(() -> far.getString(R.string.connect_failed).equals(Host.text(far, R.id.tv_matching_status)));
        // After a failure the action button shows the btn_again text.
        assertEquals(far.getString(R.string.btn_again), Host.text(far, R.id.btn_action));
    }

    @Test
    public void mapAndPhoneScreensOpenWithTheirTitles() {
        Activity map = Host.open(new Intent(Host.app(), MapActivity.class));
        assertEquals(map.getString(R.string.map), Host.text(map, R.id.top_title));
        Activity phone = Host.open(new Intent(Host.app(), PhoneActivity.class));
        assertEquals(phone.getString(R.string.phoneNumber), Host.text(phone, R.id.top_title));
    }
}
