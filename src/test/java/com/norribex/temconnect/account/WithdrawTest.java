/*
 * Withdraws privacy consent from the account screen and checks the result on both sides: the local
 * user row and the consent flag are cleared, the open screens finish and the process is killed,
 * and the server no longer knows the old token. The withdrawal is confirmed with an SMS code read
 * from the gateway log, like the other code forms. Both the user id and the token are captured
 * before withdrawal, since the local state holding them is cleared.
 */
package com.norribex.temconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.AuthorizationActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * J8: withdrawing consent removes the account on the server and locally, and leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void withdrawRemovesTheAccount() throws Exception {
        StubCloud.await();
        String phone = StubCloud.newPhone();
        HomeActivity home = Host.loginBySms(phone);
        String userId = HealthNetConfig.getInstance().getUserID();
        String token = HealthNetConfig.getInstance().getAccess_token();
        Host.drawer(home, R.id.nav_user);
        Host.click(home, R.id.withdrawAuthorizationView);
        PopupWindow pop = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The popup's cancel button is the one that goes on to AuthorizationActivity, as asserted
        // next.
        pop.getContentView().findViewById(R.id.btn_cancel).performClick();
        Activity withdraw = Host.next();
        assertTrue(withdraw instanceof AuthorizationActivity);

        Host.click(withdraw, R.id.tv_getCode);
        // The disabled get-code button marks the code request as sent, so lastCode finds this
        // request's line.
        StubCloud.waitFor(() -> !withdraw.findViewById(R.id.tv_getCode).isEnabled());
        Host.type(withdraw, R.id.edit_code, StubCloud.lastCode(phone));
        Host.click(withdraw, R.id.btn_ok);
        StubCloud.waitFor(() -> DaoHelp.getInstance().getUserInfo(userId) == null);
        // One more second of looper time after the row is gone lets the remaining steps run before
        // the flag, the finishing screens and the process kill are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(PreferencesUtils.isAuthorization());
        assertTrue(withdraw.isFinishing() && home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        List<ConnectMsgObj> results = new ArrayList<>();
        // The old token is put back into HealthNetConfig so tokenVerify asks about it; TOKEN_NULL,
        // unlike the TOKEN_ERROR that AccountScreenTest expects after logout, shows the account
        // itself is gone.
        HealthNetConfig.getInstance().setAccess_token(token);
        new CEMRequestLib(Host.app(), results::add).tokenVerify();
        StubCloud.waitFor(() -> !results.isEmpty());
        assertEquals(ErrorApi.TOKEN_NULL, results.get(0).errorApi);
        assertNull(DaoHelp.getInstance().getUserInfo(userId));
    }
}
