/*
 * Pairs the simulated BLE thermometer from start to finish. The 806b type opens a scan screen
 * whose Bluetooth-scan permission is first denied and then granted at 3 s. The single device found
 * is picked and added, and its local record must hold the MAC-derived id, an iot id and type ble.
 * Back on home, the row shows as connected and spans the list's width. After disconnectAll, a
 * refresh shows reconnect, and tapping it connects again. The scan timing rests on handlers posted
 * to the main looper before the scan screen opens.
 */
package com.norribex.temconnect.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.ble.jni.SimulatedThermometer;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.AddBleDeviceActivity;
import com.norribex.temconnect.activity.AddDeviceActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.service.BackgroundService;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * J11: pair the simulated BLE thermometer: scan, pick, connect, add; the home row reconnects it.
 */
@RunWith(RobolectricTestRunner.class)
public class PairBleTest {

    @Test
    public void scannedThermometerIsConnectedAddedAndReconnectedFromHome() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        Host.runServices();
        // The background service must be running before pairing starts.
        assertTrue(Host.running(BackgroundService.class));

        Host.click(home, R.id.home_top_rightbtn2);
        Activity types = Host.next();
        // Bluetooth scanning is allowed 3 s after the screen opens: the scan starts again and
        // runs its full 5 s (the scan animation lets the looper's clock run while it opens)
        shadowOf(Host.app()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        Host.click(types, R.id.device_type_806b);
        // These run at 3 s and 6 s of main-looper time, as Host.next and settle advance the clock.
        Handler main = new Handler(Looper.getMainLooper());
        String[] statusAt6s = new String[1];
        // At 3 s the top activity is the scan screen, which gets the grant as the answer to its
        // last permission request.
        main.postDelayed(() -> {
            Activity shown = MyApplication.getTopActivity();
            shadowOf(Host.app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
            ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
            shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }, 3000);
        // Granted at 3 s with a 5 s scan, the scan runs until 8 s, so at 6 s the status must still
        // read scanning.
        main.postDelayed(() -> statusAt6s[0] = Host.text(MyApplication.getTopActivity(), R.id.tv_scanner_status), 6000);
        Activity scan = Host.next();
        assertTrue(scan instanceof AddBleDeviceActivity);
        // Settling 5000 moves the clock past the end of the scan.
        Host.settle(5000);
        assertEquals(scan.getString(R.string.scanning), statusAt6s[0]);
        RecyclerView found = scan.findViewById(R.id.device_recycler);
        // Exactly one device, the simulated thermometer, is expected in the list.
        StubCloud.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(scan.getString(R.string.scanner_finish), Host.text(scan, R.id.tv_scanner_status));
        Host.settle(100);
        View item = found.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(SimulatedThermometer.MAC, Host.text(item, R.id.tv_mac));
        item.performClick();

        Activity add = Host.next();
        assertTrue(add instanceof AddDeviceActivity);
        // The device-id field is hidden for a device picked from the BLE scan.
        assertEquals(View.GONE, add.findViewById(R.id.fl_device_id).getVisibility());
        StubCloud.waitFor(() -> !Host.text(add, R.id.gps_edit).isEmpty());
        Host.type(add, R.id.device_edit, "宝宝体温计");
        Host.click(add, R.id.button_ok);
        StubCloud.waitFor(() -> add.getString(R.string.add_device_succ).equals(Host.toast()));
        String deviceId = ToolUtil.macToSystemId(SimulatedThermometer.MAC);
        DeviceBeanEntity device = DaoHelp.getInstance().queryDeviceByMac(HealthNetConfig.getInstance().getUserID(), SimulatedThermometer.MAC);
        assertEquals(deviceId, device.getDeviceId());
        // The stub's iot id is the device id with an iot- prefix.
        assertEquals("iot-" + deviceId, device.getDeviceIotId());
        assertEquals("ble", device.getType());

        // Lets the add screen close itself; going back then returns to home.
        Host.settle(600);
        Host.back();
        StubCloud.waitFor(() -> Host.row(home, 0) != null);
        View row = Host.row(home, 0);
        assertEquals("宝宝体温计", Host.text(row, R.id.hospital_name));
        assertEquals(home.getString(R.string.connected), Host.text(row, R.id.tv_connect_state));
        RecyclerView list = home.findViewById(R.id.recycler);
        // The first argument is the failure message: the laid-out row must be as wide as the list.
        assertEquals("the row is as wide as the list", list.getWidth(), list.getLayoutManager().getDecoratedMeasuredWidth(row));

        // Dropping every BLE link makes the refreshed row offer reconnect.
        BleSDK.getInstance().disconnectAll();
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> home.getString(R.string.reconnect).equals(Host.text(Host.row(home, 0), R.id.tv_connect_state)));
        // Tapping the state label starts the reconnect, and the test waits 600 before refreshing.
        Host.row(home, 0).findViewById(R.id.tv_connect_state).performClick();
        StubCloud.sleep(600);
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> home.getString(R.string.connected).equals(Host.text(Host.row(home, 0), R.id.tv_connect_state)));
    }
}
