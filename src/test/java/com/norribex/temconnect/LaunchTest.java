/*
 * Starts the app from its launcher activity the way a first launch would. It lets the splash's
 * delay run, then opens the activity the splash asked for, which must be the login screen. It
 * checks that the splash is finishing, that the consent popup is showing with the author title,
 * and that the password-login label is set.
 */
package com.norribex.temconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.norribex.temconnect.activity.LauchActivity;
import com.norribex.temconnect.activity.NewLoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartShowsLoginWithConsent() {
        Activity splash = Host.launch();
        assertTrue(splash instanceof LauchActivity);
        // the host does not tell the initial density (0 here): the screen keeps its own
        assertEquals(splash.getResources().getDisplayMetrics().densityDpi, splash.getResources().getConfiguration().densityDpi);
        // Two seconds of main-looper time let the splash's delayed start run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Opens the activity the splash started, pausing and stopping the splash.
        Activity login = Host.next();
        assertTrue(login instanceof NewLoginActivity);
        assertTrue(splash.isFinishing());
        PopupWindow consent = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(consent.isShowing());
        assertTrue(Host.texts(consent.getContentView()).contains(login.getString(R.string.authorTitle)));
        assertEquals(login.getString(R.string.psw_login), ((android.widget.TextView) login.findViewById(R.id.psw_login)).getText().toString());
    }
}
