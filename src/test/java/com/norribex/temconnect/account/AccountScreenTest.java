package com.norribex.temconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.bean.LoginBean;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.activity.SetPasswordActivity;
import com.norribex.temconnect.activity.UpdatePasswordActivity;
import com.norribex.temconnect.activity.UpdatePhoneActivity;
import com.norribex.temconnect.activity.UpdateUserInfoActivity;
import com.norribex.temconnect.activity.VerifyCodeActivity;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.CodeHelp;
import com.norribex.temconnect.tools.DaoHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * J7: the account screen's changes reach the server and the local user row; log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own random number,
     * "139" followed by eight random digits; numbers are drawn at random, not tracked, so a repeat
     * is unlikely rather than impossible.
     */
    private final String phone = StubCloud.newPhone();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Blocks until both the HTTP port and the broker port accept a socket, failing the test
        // after 240 seconds.
        StubCloud.await();
        home = Host.loginBySms(phone);
        Host.drawer(home, R.id.nav_user);
    }

    private UserInfoEntity localUser() {
        // Keyed by whatever user id HealthNetConfig holds at call time; after logout this can be
        // null, which the logout test asserts.
        return DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
    }

    /** What the server says when this account logs in again with a password. */
    private ConnectMsgObj serverLogin(String account, String password) {
        List<ConnectMsgObj> results = new ArrayList<>();
        // The password goes out as CodeHelp.md5 of the plain text, the same hash the app stores
        // locally; only the first answer is returned, since the wait ends once the list has one
        // entry.
        new CEMRequestLib(Host.app(), results::add).login(account, "", CodeHelp.md5(password), "zh", "GMT+08", "", "");
        StubCloud.waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    private void getCodeAndConfirm(Activity screen, String account) throws Exception {
        // Waits for the get-code button to turn disabled before reading the gateway log, so the
        // code for this request has been logged; read too early, lastCode could throw for lack of
        // a line or return an older code of the same account.
        Host.click(screen, R.id.tv_getCode);
        StubCloud.waitFor(() -> !screen.findViewById(R.id.tv_getCode).isEnabled());
        Host.type(screen, R.id.edit_code, StubCloud.lastCode(account));
        Host.click(screen, R.id.btn_ok);
    }

    @Test
    public void userNameChangeReachesServerAndLocalRow() {
        Host.click(home, R.id.user_name_layout);
        Activity edit = Host.next();
        assertTrue(edit instanceof UpdateUserInfoActivity);
        Host.type(edit, R.id.edit_username, "小明");
        Host.click(edit, R.id.button_updateusername);
        // The success toast is the signal that the server accepted the name; without this wait,
        // returnResult could run before the request finishes.
        StubCloud.waitFor(() -> edit.getString(R.string.update_user_succ_toast).equals(Host.toast()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Host.returnResult(edit);
        assertEquals("小明", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        // The local row is written later than the screen text, so it is polled instead of read
        // once.
        StubCloud.waitFor(() -> "小明".equals(localUser().getUsername()));
        // A fresh SMS login is used because its LoginBean carries the user name as the server now
        // has it.
        assertEquals("小明", ((LoginBean) serverLoginBySms().data).getUsername());
    }

    /**
     * Both requests share one lib and one list, so index 0 is the code request's answer and index
     * 1 the login's; waiting for size 1 first makes sure the code is in the gateway log before
     * lastCode reads it.
     */
    private ConnectMsgObj serverLoginBySms() {
        List<ConnectMsgObj> results = new ArrayList<>();
        CEMRequestLib lib = new CEMRequestLib(Host.app(), results::add);
        lib.getverifycode(phone);
        StubCloud.waitFor(() -> results.size() == 1);
        try {
            lib.loginForVerifyCode(phone, StubCloud.lastCode(phone), "android", "", "zh", "GMT+08", "");
        } catch (Exception e) {
            // lastCode throws a checked IOException, wrapped here so the helper can be called from
            // tests that declare no exceptions.
            throw new AssertionError(e);
        }
        StubCloud.waitFor(() -> results.size() == 2);
        return results.get(1);
    }

    @Test
    public void phoneChangeNeedsACodeForTheNewNumber() throws Exception {
        String newPhone = StubCloud.newPhone();
        Host.click(home, R.id.bt_change_email);
        Activity change = Host.next();
        assertTrue(change instanceof UpdatePhoneActivity);
        Host.type(change, R.id.edit_phone, newPhone);
        // The code has to be read for the new number, since the request goes to the number typed,
        // not the account's old one.
        getCodeAndConfirm(change, newPhone);
        StubCloud.waitFor(change::isFinishing);
        StubCloud.waitFor(() -> newPhone.equals(localUser().getMobile()));
        String userId = HealthNetConfig.getInstance().getUserID();
        List<ConnectMsgObj> results = new ArrayList<>();
        CEMRequestLib lib = new CEMRequestLib(Host.app(), results::add);
        lib.getverifycode(newPhone);
        StubCloud.waitFor(() -> results.size() == 1);
        lib.loginForVerifyCode(newPhone, StubCloud.lastCode(newPhone), "android", "", "zh", "GMT+08", "");
        StubCloud.waitFor(() -> results.size() == 2);
        // Logging in with the new number yields the same user id as before, showing the number
        // moved to the existing account rather than creating one.
        assertEquals(userId, ((LoginBean) results.get(1).data).getUserId());

        // the profile screen's phone form asks the server for a code to the number typed
        String third = StubCloud.newPhone();
        Activity info = Host.open(new Intent(Host.app(), UpdateUserInfoActivity.class).putExtra("updateType", 2));
        Host.type(info, R.id.edit_mobile, third);
        Host.click(info, R.id.btn_code);
        // lastCode throws AssertionError while no line for this number exists yet; the poll treats
        // that as not yet and retries until the 20-second limit.
        StubCloud.waitFor(() -> {
            try {
                return !StubCloud.lastCode(third).isEmpty();
            } catch (Exception | AssertionError e) {
                return false;
            }
        });
    }

    @Test
    public void firstPasswordIsSetWithACodeThenChanged() throws Exception {
        Host.click(home, R.id.set_pwd_layout);
        Activity verify = Host.next();
        assertTrue(verify instanceof VerifyCodeActivity);
        // With no password yet, the same entry leads to VerifyCodeActivity, and only a confirmed
        // code opens SetPasswordActivity.
        getCodeAndConfirm(verify, phone);
        Activity set = Host.awaitNext();
        assertTrue(set instanceof SetPasswordActivity);
        Host.type(set, R.id.edit_passWord, "first1");
        Host.type(set, R.id.edit_passWord2, "first1");
        Host.click(set, R.id.btn_ok);
        assertTrue(Host.awaitNext() instanceof HomeActivity);
        assertEquals(ErrorApi.Success, serverLogin(phone, "first1").errorApi);
        StubCloud.waitFor(() -> !localUser().getPassword().isEmpty());

        // A new home screen is opened and the account entry clicked again; now that a password
        // exists, set_pwd_layout leads to UpdatePasswordActivity instead, as asserted below.
        HomeActivity again = (HomeActivity) Host.open(new android.content.Intent(Host.app(), HomeActivity.class));
        Host.drawer(again, R.id.nav_user);
        Host.click(again, R.id.set_pwd_layout);
        Activity change = Host.next();
        assertTrue(change instanceof UpdatePasswordActivity);
        Host.type(change, R.id.edit_oldPassword, "first1");
        Host.type(change, R.id.edit_newPassword, "second2");
        Host.type(change, R.id.edit_passwordAgain, "second2");
        Host.click(change, R.id.btn_ok);
        StubCloud.waitFor(change::isFinishing);
        assertEquals(ErrorApi.Success, serverLogin(phone, "second2").errorApi);
        // After the change, the first password is refused with ACCOUNT_ERROR, so the server
        // replaced it rather than adding a second one.
        assertEquals(ErrorApi.ACCOUNT_ERROR, serverLogin(phone, "first1").errorApi);
    }

    @Test
    public void logoutEndsTheSessionEverywhere() {
        // Captured before logout, so the old session can be checked against the server afterwards.
        String token = HealthNetConfig.getInstance().getAccess_token();
        Host.click(home, R.id.bt_sign_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_left).performClick();
        assertTrue(Host.awaitNext() instanceof NewLoginActivity);
        assertNull(localUser());
        List<ConnectMsgObj> results = new ArrayList<>();
        // Puts the captured token back into HealthNetConfig so tokenVerify asks about that old
        // token, whatever logout left there; TOKEN_ERROR shows the server ended the session,
        // unlike WithdrawTest, which expects TOKEN_NULL for a removed account.
        HealthNetConfig.getInstance().setAccess_token(token);
        new CEMRequestLib(Host.app(), results::add).tokenVerify();
        StubCloud.waitFor(() -> !results.isEmpty());
        assertEquals(ErrorApi.TOKEN_ERROR, results.get(0).errorApi);
    }
}
