/*
 * Starts from an account with no devices. The test checks that the no-device prompt leads to the
 * add-device type screen. It then adds a device with two readings, pulls to refresh, and checks
 * the row's place, latest and highest temperature and pie legend. Finally it waits for a third
 * reading to arrive with no pull.
 */
package com.norribex.temconnect.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.AddDeviceTypeActivity;
import com.norribex.temconnect.activity.HomeActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J6: the home list, pull-to-refresh and polling.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StubCloud.await();
        home = Host.loginBySms(StubCloud.newPhone());
        Host.settle(500);
    }

    @Test
    public void listShowsReadingsAndUpdatesByPullAndPolling() throws Exception {
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_device_rl).getVisibility());
        Host.click(home, R.id.no_device_tv);
        android.app.Activity types = Host.next();
        assertTrue(types instanceof AddDeviceTypeActivity);
        types.finish();
        // The type screen is closed and the test returns to home before a device is added.
        Host.back();

        String deviceId = "W" + StubCloud.newPhone();
        String iot = Host.addDevice(deviceId, "门诊一楼", "8816");
        // Rounds down to a whole second, e.g. 12,345 ms becomes 12,000, so each reading sits on an
        // exact second.
        long now = System.currentTimeMillis() / 1000 * 1000;
        StubCloud.deviceReading(iot, now - 60_000, 36.5f);
        StubCloud.deviceReading(iot, now, 38.0f);
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> Host.row(home, 0) != null && Host.text(Host.row(home, 0), R.id.test_num).endsWith("2"));
        assertEquals(View.GONE, home.findViewById(R.id.no_device_rl).getVisibility());
        View row = Host.row(home, 0);
        assertEquals("门诊一楼", Host.text(row, R.id.hospital_name));
        // The newest reading, 38.0, is also the highest, so both fields show it.
        assertEquals("38.0℃", Host.text(row, R.id.new_tem));
        assertTrue(Host.text(row, R.id.max_tem).endsWith("38.0℃"));
        List<String> legend = Host.texts(row.findViewById(R.id.legend_layout));
        // 36.5 counts as normal and 38.0 as abnormal, giving one of each.
        assertEquals("正常: 1", legend.get(0));
        assertEquals("异常: 1", legend.get(1));

        // One second after the newest reading and with no pull, this reading must arrive unaided,
        // making the count 3 and the latest 36.9.
        StubCloud.deviceReading(iot, now + 1000, 36.9f);
        Host.settle(3000);
        StubCloud.waitFor(() -> Host.text(Host.row(home, 0), R.id.test_num).endsWith("3"));
        assertEquals("36.9℃", Host.text(Host.row(home, 0), R.id.new_tem));
    }
}
