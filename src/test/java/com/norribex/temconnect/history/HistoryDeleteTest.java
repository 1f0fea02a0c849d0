/*
 * Deletes history in two steps on the day screen of a device with two stub readings, 36.8 two
 * minutes and 37.9 one minute before the stub's now. Swiping the first list row and pressing its
 * menu item removes 36.8, leaving one reading. The day's bin icon and dialog confirm then remove
 * the rest. Each step is checked on the stub's curve query for that date and in the local
 * MearsureBeanEntity table.
 */
package com.norribex.temconnect.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.tools.TemUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J13: delete one reading by swiping its row, then the whole day by the bin icon.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDeleteTest {

    @Test
    public void swipedReadingAndThenTheDayAreGoneOnServerAndLocally() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        String deviceId = "W" + StubCloud.newPhone();
        String iot = Host.addDevice(deviceId, "诊室", "8816");
        long now = StubCloud.todayNow();
        StubCloud.deviceReading(iot, now - 120_000, 36.8f);
        StubCloud.deviceReading(iot, now - 60_000, 37.9f);
        Activity day = Host.openDay(home, 2);
        // The same whole-day curve query, with the plus of the time zone escaped as %2B.
        String curve = "/v1/data/history/curve_datas?deviceId=" + deviceId + "&date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(now))
                + "&syncTime=0&timeZone=" + TemUtils.getCurrentTimeZone().replace("+", "%2B") + "&access_token=" + HealthNetConfig.getInstance().getAccess_token();

        // Switches to list mode, where the rows can be swiped.
        Host.click(day, R.id.radio_list);
        SwipeRecyclerView list = day.findViewById(R.id.recycler);
        Host.settle(100);
        // Opens the right swipe menu of row 0 directly, and the 500 ms settle lets its animation
        // finish.
        list.smoothOpenRightMenu(0);
        Host.settle(500);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        StubCloud.waitFor(() -> Host.text(day, R.id.test_num).equals("测量次数1"));
        assertFalse(StubCloud.get(curve).contains("36.8"));
        assertTrue(StubCloud.get(curve).contains("37.9"));
        // Only the remaining reading is left in the local table.
        assertEquals(1, MyApplication.getMyApplication().getDaoSession().getMearsureBeanEntityDao().count());

        Host.click(day, R.id.delete_daydata);
        // The left button of the dialog confirms deleting the whole day.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        StubCloud.waitFor(() -> day.findViewById(R.id.no_data_rl).getVisibility() == View.VISIBLE);
        assertFalse(StubCloud.get(curve).contains("37.9"));
        assertEquals(0, MyApplication.getMyApplication().getDaoSession().getMearsureBeanEntityDao().count());
    }
}
