/*
 * Logs a new account in, makes the server treat its token as expired, and checks what home does
 * when its polling meets the rejection: a re-login dialog titled token_expried, the local user row
 * removed, and after the dialog's right button the login screen with home finishing. The user id
 * is captured before expiry because the local row is gone afterwards.
 */
package com.norribex.temconnect.account;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.tools.DaoHelp;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * J15: a token the server rejects while home polls: the local user goes, the re-login dialog leads
 * to login.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    @Test
    public void rejectedTokenLeadsBackToLogin() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        String userId = HealthNetConfig.getInstance().getUserID();
        StubCloud.expire(HealthNetConfig.getInstance().getAccess_token());
        // Moves the looper clock three seconds so home's polling sends a request with the rejected
        // token.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        StubCloud.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().equals(home.getString(R.string.token_expried)));
        // The local row is removed before the dialog is answered, not only once the user presses
        // its button.
        StubCloud.waitFor(() -> DaoHelp.getInstance().getUserInfo(userId) == null);

        // The right button leads to login and finishes home, so no screen of the old session
        // remains.
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(Host.awaitNext() instanceof NewLoginActivity);
        assertTrue(home.isFinishing());
        assertNull(DaoHelp.getInstance().getUserInfo(userId));
    }
}
