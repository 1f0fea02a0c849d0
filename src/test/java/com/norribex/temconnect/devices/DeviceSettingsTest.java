/*
 * Tests the settings screen opened from a home row's icon, for one 8816 device that setUp
 * registers and waits for on home. The tests cover renaming with a searched position, a fault
 * report that needs a picture, removal from the screen, and removal through the stub's REST call
 * as if from another phone. Each result is checked in the local device table through DaoHelp and
 * in the stub, either its devices_info reply or its fault-report folder.
 */
package com.norribex.temconnect.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.InputTipsActivity;
import com.norribex.temconnect.activity.SettingActivity;
import com.norribex.temconnect.tools.DaoHelp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J12: device settings from a home row's icon: rename and position, fault report, remove.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private HomeActivity home;
    /**
     * A unique id per test, so stub lookups and report folders match only this test's device.
     */
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        StubCloud.await();
        home = Host.loginBySms(StubCloud.newPhone());
        deviceId = "W" + StubCloud.newPhone();
        Host.addDevice(deviceId, "前台", "8816");
        Host.pullToRefresh(home);
        // The row must exist before settings() clicks its icon.
        StubCloud.waitFor(() -> Host.row(home, 0) != null);
    }

    private Activity settings() {
        Host.row(home, 0).findViewById(R.id.item_icon).performClick();
        Activity settings = Host.next();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /**
     * Returns the raw JSON text, which the tests check with substring matches.
     */
    private String devicesInfo() throws Exception {
        return StubCloud.get("/v1/devices/setting/devices_info?access_token=" + HealthNetConfig.getInstance().getAccess_token());
    }

    @Test
    public void renameWithPickedPositionChangesServerAndLocalRows() throws Exception {
        Activity settings = settings();
        // The position row opens the place search, and the first result is picked.
        Host.click(settings, R.id.device_location_layout);
        Activity tips = Host.next();
        assertTrue(tips instanceof InputTipsActivity);
        ((SearchView) tips.findViewById(R.id.keyWord)).setQuery("陆家嘴", false);
        RecyclerView tipList = tips.findViewById(R.id.inputtip_list);
        StubCloud.waitFor(() -> tipList.getAdapter().getItemCount() > 0);
        Host.settle(100);
        tipList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picked place comes back to the settings screen before the name is edited.
        Host.returnResult(tips);

        Host.click(settings, R.id.device_name_layout);
        Host.type(settings, R.id.edit_device_name, "前台二号");
        Host.click(settings, R.id.btn_ok);
        // The screen finishes once the save has gone through.
        StubCloud.waitFor(settings::isFinishing);
        assertEquals("前台二号", DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(), false).get(0).getDeviceName());
        String info = devicesInfo();
        // The reply must carry the new name, the picked address and the expected number; info is
        // the failure text.
        assertTrue(info, info.contains("\"deviceName\":\"前台二号\"") && info.contains("\"address\":\"陆家嘴\"") && info.contains("31.2397"));
    }

    @Test
    public void faultReportAsksForAPictureAndWithOneReachesTheServer() throws Exception {
        Activity settings = settings();
        Host.click(settings, R.id.device_error_layout);
        Host.type(settings, R.id.edit_description, "屏幕不亮");
        Host.type(settings, R.id.edit_contact, "13800000000");
        // Without a picture the report is refused with a toast and the screen stays open.
        Host.click(settings, R.id.btn_ok);
        assertEquals(settings.getString(R.string.picture_empty), Host.toast());
        assertFalse(settings.isFinishing());
        Host.click(settings, R.id.btn_add_picture);
        // The add-picture button starts a content picker.
        Intent picker = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Writes a seven-byte file and returns its URI as the picker's result.
        File picture = File.createTempFile("fault", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("已添加 1 张图片", Host.text(settings, R.id.tv_pictures));
        Host.click(settings, R.id.btn_ok);
        StubCloud.waitFor(settings::isFinishing);

        List<Path> reports;
        // Files.list has to be closed, hence the try block; only folders named with this device's
        // id and an underscore are counted.
        try (Stream<Path> all = Files.list(StubCloud.faultReports())) {
            reports = all.filter(p -> p.getFileName().toString().startsWith(deviceId + "_")).collect(Collectors.toList());
        }
        assertEquals(1, reports.size());
        // The report lists an attachment ending in .jpg with size 7, the byte count of the file
        // written above.
        String report = new String(Files.readAllBytes(reports.get(0).resolve("report.txt")), "UTF-8");
        assertTrue(report, report.contains("description=屏幕不亮") && report.contains("contact=13800000000") && report.contains(".jpg 7"));
    }

    @Test
    public void removedDeviceLeavesServerLocalRowsAndHome() throws Exception {
        Activity settings = settings();
        Host.click(settings, R.id.btn_remove);
        StubCloud.waitFor(settings::isFinishing);
        assertTrue(DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(), false).isEmpty());
        // The device id no longer appears in the cloud's device list.
        assertFalse(devicesInfo().contains(deviceId));
        // Back on home, the empty-state view shows once the list is reloaded.
        Host.back();
        StubCloud.waitFor(() -> home.findViewById(R.id.no_device_rl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deviceRemovedOnAnotherPhoneLeavesHomeAndLocalRowsOnRefresh() throws Exception {
        // Removes the device at the stub directly, outside the app, so the refresh alone has to
        // drop it.
        StubCloud.get("/v1/devices/setting/remove?deviceId=" + deviceId + "&access_token=" + HealthNetConfig.getInstance().getAccess_token());
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> home.findViewById(R.id.no_device_rl).getVisibility() == View.VISIBLE);
        // Host.row gives null when home has no first row.
        assertNull(Host.row(home, 0));
        assertTrue(DaoHelp.getInstance().queryDeviceList(HealthNetConfig.getInstance().getUserID(), false).isEmpty());
    }
}
