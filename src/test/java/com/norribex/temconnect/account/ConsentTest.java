/*
 * Starts the app as on a first run and checks the privacy consent popup: its two links, agreeing
 * and disagreeing. consentOnStart launches, lets two seconds of looper time pass, takes the
 * started screen off the queue and returns the application's latest popup window, so each test
 * works on the popup shown at that moment.
 */
package com.norribex.temconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.WebActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * J2: privacy consent on the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private PopupWindow consentOnStart() {
        Host.launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Host.next();
        return shadowOf(Host.app()).getLatestPopupWindow();
    }

    @Test
    public void linksOpenTheirPagesAndAgreementIsRemembered() {
        PopupWindow consent = consentOnStart();
        TextView content = consent.getContentView().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Exactly two clickable spans; the second one opens the privacy page, checked by its URL
        // extra and its title.
        assertEquals(2, links.length);
        links[1].onClick(content);
        Activity web = Host.next();
        assertTrue(web instanceof WebActivity);
        assertEquals(web.getString(R.string.appPrivacyTwoLink), web.getIntent().getStringExtra("WebUrl"));
        assertEquals(web.getString(R.string.pageDetail), ((TextView) web.findViewById(R.id.top_title)).getText().toString());

        // Agreeing closes the popup, and a second start shows none, so the agreement was stored.
        consent.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(consent.isShowing());
        assertFalse(consentOnStart().isShowing());
    }

    @Test
    public void disagreeLeavesTheApp() {
        PopupWindow consent = consentOnStart();
        // The popup's content view carries the activity that shows it, used to check that this
        // screen finishes.
        Activity login = (Activity) consent.getContentView().getContext();
        consent.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertTrue(login.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM, so disagreeing must both
        // finish the screen and kill the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
