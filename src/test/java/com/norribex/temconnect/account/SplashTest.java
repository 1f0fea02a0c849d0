/*
 * Checks how the splash routes a user already stored by an earlier SMS login, depending on what
 * the server says of the stored token: valid, expired or unknown. restart launches the app again,
 * lets real and looper time pass, waits for a started activity and returns it, so each test only
 * sets up the token before calling it.
 */
package com.norribex.temconnect.account;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J1: the splash routes a stored user by its token.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        StubCloud.await();
        Host.loginBySms(StubCloud.newPhone());
        // The token is set after the login finishes, so the tests wait until it is non-empty
        // before using or replacing it.
        StubCloud.waitFor(() -> !HealthNetConfig.getInstance().getAccess_token().isEmpty());
    }

    private Activity restart() {
        Host.launch();
        // Real time passes as well as looper time, since the token check is answered by the server
        // outside the looper.
        StubCloud.sleep(500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        StubCloud.waitFor(() -> org.robolectric.Shadows.shadowOf(Host.app()).peekNextStartedActivity() != null);
        return Host.next();
    }

    @Test
    public void storedUserWithValidTokenOpensHome() {
        assertTrue(restart() instanceof HomeActivity);
    }

    @Test
    public void expiredTokenIsRefreshedAndOpensHome() throws Exception {
        String token = HealthNetConfig.getInstance().getAccess_token();
        StubCloud.expire(token);
        assertTrue(restart() instanceof HomeActivity);
        // An expired token is replaced by a new one instead of sending the user to login.
        assertTrue(!token.equals(HealthNetConfig.getInstance().getAccess_token()));
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        // Leaving the splash before its delay ends: after the same wait that restart uses, no
        // screen must have been started.
        Host.launch().onBackPressed();
        Host.back();
        StubCloud.sleep(500);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(org.robolectric.Shadows.shadowOf(Host.app()).peekNextStartedActivity());
    }

    @Test
    public void unknownTokenGoesToLogin() {
        // A token the server never issued sends the stored user to login.
        HealthNetConfig.getInstance().setAccess_token("no-such-token");
        assertTrue(restart() instanceof NewLoginActivity);
    }
}
