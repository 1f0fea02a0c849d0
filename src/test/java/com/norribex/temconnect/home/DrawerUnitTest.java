/*
 * Two tests, each starting from a home screen just logged in by SMS in setUp. The first walks the
 * drawer through the user, settings and unit screens. It picks Fahrenheit while the default locale
 * uses a decimal comma, then checks that a newly opened home screen shows a reading in ℉. The
 * second leaves home for the account screen while a reading arrives. It checks that no crash file
 * appears and that home catches up after going back.
 */
package com.norribex.temconnect.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J6 drawer, J9 unit (kept for a new home screen) and About.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerUnitTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StubCloud.await();
        home = Host.loginBySms(StubCloud.newPhone());
        // Half a second lets the home screen finish starting before a test touches it.
        Host.settle(500);
    }

    @Test
    public void drawerSwitchesScreensUnitAndAbout() {
        TextView title = home.findViewById(R.id.home_top_title);
        Host.drawer(home, R.id.nav_user);
        assertEquals(home.getString(R.string.userManager), title.getText().toString());
        Host.drawer(home, R.id.nav_set);
        assertTrue(Host.texts(home.findViewById(R.id.home_fragment)).contains("版本 1.0"));
        assertTrue(Host.texts(home.findViewById(R.id.home_fragment)).contains("TemConnect"));
        // a phone whose locale writes decimals with a comma
        Locale.setDefault(Locale.GERMANY);
        Host.drawer(home, R.id.nav_unit);
        assertEquals(home.getString(R.string.tempUnit), title.getText().toString());
        // The unit is chosen while the German locale is in force, so the saved and shown value
        // must not depend on the locale's decimal comma.
        Host.click(home, R.id.unit_f);
        home.onBackPressed();
        Host.settle(100);
        // Back from the unit screen must bring the home title back.
        assertEquals(home.getString(R.string.home_title), title.getText().toString());

        String iot = Host.addDevice("W" + StubCloud.newPhone(), "病房", "321");
        // deviceReading can throw a checked exception that this test method does not declare, so
        // it is rethrown as an AssertionError.
        try {
            StubCloud.deviceReading(iot, System.currentTimeMillis(), 37.0f);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A fresh HomeActivity must read the unit saved earlier.
        home = (HomeActivity) Host.open(new android.content.Intent(Host.app(), HomeActivity.class));
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> Host.row(home, 0) != null && Host.text(Host.row(home, 0), R.id.new_tem).endsWith("℉"));
        // 37.0 ℃ × 9/5 + 32 = 98.6 ℉, and it must print with a dot even though the default locale
        // would write 98,6.
        assertEquals("98.6℉", Host.text(Host.row(home, 0), R.id.new_tem));
    }

    @Test
    public void homePollWhileAwayOnTheAccountScreenCrashesNothingAndHomeUpdatesBack() throws Exception {
        String iot = Host.addDevice("W" + StubCloud.newPhone(), "病房", "8816");
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> Host.row(home, 0) != null);
        Host.drawer(home, R.id.nav_user);
        StubCloud.deviceReading(iot, System.currentTimeMillis(), 37.2f);
        // Allows 4000 ms for a home update to run while the account screen is in front.
        StubCloud.runFor(4000);
        // A file named crash in the app's files directory is what this test takes as a logged
        // crash.
        assertFalse("a crash is logged", new File(home.getFilesDir(), "crash").exists());
        home.onBackPressed();
        Host.settle(100);
        // Back on home, the row's count must reach 1 from the reading added while away.
        StubCloud.waitFor(() -> Host.row(home, 0) != null && Host.text(Host.row(home, 0), R.id.test_num).endsWith("1"));
    }
}
