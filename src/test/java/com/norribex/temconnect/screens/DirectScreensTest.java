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

    @Test
    public void connectScreenMatchesTheThermometerAndCancels() {
        Activity connect = Host.open(new Intent(Host.app(), ConnectDeviceActivity.class)
                .putExtra(ConnectDeviceActivity.DeviceMac, SimulatedThermometer.MAC)
                .putExtra(ConnectDeviceActivity.DeviceName, SimulatedThermometer.NAME));
        assertEquals(connect.getString(R.string.matching), Host.text(connect, R.id.tv_matching_status));
        assertEquals(connect.getString(R.string.btn_cancel), Host.text(connect, R.id.btn_action));
        StubCloud.waitFor(() -> BleSDK.getInstance().getDeviceState(BleSDK.getInstance().newDevice(SimulatedThermometer.MAC, "")) == BleDeviceState.INITIALIZED);
        Host.click(connect, R.id.btn_action);
        assertTrue(connect.isFinishing());
    }

    @Test
    public void mapAndPhoneScreensOpenWithTheirTitles() {
        Activity map = Host.open(new Intent(Host.app(), MapActivity.class));
        assertEquals(map.getString(R.string.map), Host.text(map, R.id.top_title));
        Activity phone = Host.open(new Intent(Host.app(), PhoneActivity.class));
        assertEquals(phone.getString(R.string.phoneNumber), Host.text(phone, R.id.top_title));
    }
}
