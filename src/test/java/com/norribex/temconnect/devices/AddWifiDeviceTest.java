/*
 * Walks the add-device screen for the 8816h type. One test scans an id through the capture screen
 * and picks a city. It then turns down a suggestion that has no position, picks another, names the
 * device and sees it listed on home. The other test denies the camera, checks that empty fields
 * are refused, and tries an id already added by a different account. addScreen opens the type list
 * from home, so each test sets home by logging in first.
 */
package com.norribex.temconnect.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.AddDeviceActivity;
import com.norribex.temconnect.activity.AddDeviceTypeActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.InputTipsActivity;
import com.norribex.temconnect.activity.SelectCityActivity;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.tools.DaoHelp;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * J10: add a Wi-Fi device: scanned id, position, picked address, name; refused camera, refused and
 * failed adds.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWifiDeviceTest {
    /**
     * Set by each test's login before addScreen reads it.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        StubCloud.await();
    }

    /**
     * Each step asserts the activity it expects, so a wrong screen fails here rather than in a
     * later lookup.
     */
    private Activity addScreen() {
        Host.click(home, R.id.home_top_rightbtn2);
        Activity types = Host.next();
        assertTrue(types instanceof AddDeviceTypeActivity);
        Host.click(types, R.id.device_type_8816h);
        Activity add = Host.next();
        assertTrue(add instanceof AddDeviceActivity);
        return add;
    }

    @Test
    public void scannedDeviceWithPickedAddressIsAddedAndListed() throws Exception {
        home = Host.loginBySms(StubCloud.newPhone());
        Activity add = addScreen();
        // The position field is filled by a location lookup, so the test waits for it before
        // scanning.
        StubCloud.waitFor(() -> Host.text(add, R.id.gps_edit).contains("深圳湾科技生态园"));

        Host.click(add, R.id.iv_code);
        Activity capture = Host.next();
        assertTrue(capture instanceof CaptureActivity);
        // A fresh unique id, with the W prefix used for the Wi-Fi ids in these tests.
        String deviceId = "W" + StubCloud.newPhone();
        // The capture screen takes a typed code and confirms with button1; returnResult hands the
        // result back to the add screen.
        Host.type(capture, android.R.id.edit, deviceId);
        Host.click(capture, android.R.id.button1);
        Host.returnResult(capture);
        assertEquals(deviceId, Host.text(add, R.id.scanner_edit));

        Host.click(add, R.id.iv_gps);
        Activity tips = Host.next();
        assertTrue(tips instanceof InputTipsActivity);
        Host.click(tips, R.id.default_city);
        Activity cities = Host.next();
        assertTrue(cities instanceof SelectCityActivity);
        ListView list = cities.findViewById(R.id.city_list);
        // Picking the first city row and returning sets the default city on the tips screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.returnResult(cities);
        assertEquals("北京市", Host.text(tips, R.id.default_city));
        SearchView search = tips.findViewById(R.id.keyWord);
        RecyclerView tipList = tips.findViewById(R.id.inputtip_list);
        // a metro line is suggested with no position: tapping it picks nothing
        search.setQuery("地铁", false);
        StubCloud.waitFor(() -> tipList.getAdapter().getItemCount() > 0);
        // Settling lets the list lay out, so that position 0 has a view holder to click.
        Host.settle(100);
        tipList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tips screen stays open because the picked suggestion had no position.
        assertFalse(tips.isFinishing());
        // Clearing first makes the next query a real change of text.
        search.setQuery("", false);
        search.setQuery("公园", false);
        StubCloud.waitFor(() -> tipList.getAdapter().getItemCount() > 0);
        Host.settle(100);
        tipList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.returnResult(tips);
        // The picked suggestion's name fills the position field on the add screen.
        assertEquals("深圳湾公园", Host.text(add, R.id.gps_edit));

        Host.type(add, R.id.device_edit, "大门");
        Host.click(add, R.id.button_ok);
        // Success is read from the toast; the local row is checked right after.
        StubCloud.waitFor(() -> add.getString(R.string.add_device_succ).equals(Host.toast()));
        List<DeviceBeanEntity> local = DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(), false);
        assertEquals(deviceId, local.get(0).getDeviceId());
        // After 600 ms the add screen must have closed itself.
        Host.settle(600);
        assertTrue(add.isFinishing());

        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> Host.row(home, 0) != null);
        assertEquals("大门", Host.text(Host.row(home, 0), R.id.hospital_name));
    }

    @Test
    public void emptyFieldsAreRefusedAndAnotherUsersDeviceFails() throws Exception {
        // An id registered under a different account; adding it for this user must fail.
        String taken = "W" + StubCloud.newPhone();
        // Creates the other account, and the device is added there before this user logs in.
        Host.account(StubCloud.newPhone());
        Host.addDevice(taken, "别人的", "8816");
        home = Host.loginBySms(StubCloud.newPhone());
        // the user refuses the camera: the code can only be typed
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CAMERA);

        Activity add = addScreen();
        // Answers the add screen's own permission request with a denial, using its request code as
        // the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Clears earlier starts so the check below sees only what the scan button starts.
        shadowOf(Host.app()).clearNextStartedActivities();
        Host.click(add, R.id.iv_code);
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        // Waits for the position, so the refusal that follows comes only from the empty id and
        // name.
        StubCloud.waitFor(() -> !Host.text(add, R.id.gps_edit).isEmpty());
        Host.click(add, R.id.button_ok);
        assertEquals(add.getString(R.string.empty_deviceinfo), Host.toast());

        Host.type(add, R.id.scanner_edit, taken);
        Host.type(add, R.id.device_edit, "我的");
        Host.click(add, R.id.button_ok);
        // The failure toast comes from the cloud's refusal of the taken id.
        StubCloud.waitFor(() -> add.getString(R.string.add_device_fail).equals(Host.toast()));
        assertNotNull(add);
        // A failed add leaves no local device row.
        assertTrue(DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(), false).isEmpty());
    }
}
