package com.norribex.temconnect.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.ForgetPasswordActivity;
import com.norribex.temconnect.activity.GetCodeActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.activity.SetPasswordActivity;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.CodeHelp;
import com.norribex.temconnect.tools.DaoHelp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J3 phone + password, J4 phone + SMS code, J5 forgot password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new random number per test instance, so the account and its gateway log lines belong to
     * this test alone.
     */
    private final String phone = StubCloud.newPhone();

    @Before
    public void setUp() {
        StubCloud.await();
    }

    /** An account with a password, made through the app's HTTP library. */
    private void accountWithPassword(String password) throws Exception {
        // Three requests run in order on one list, each awaited until the list grows by one, so
        // index 0 is the code request, 1 the SMS login that creates the account for the new
        // number, and 2 setPasswordFirst with the md5 hash.
        List<ConnectMsgObj> results = new ArrayList<>();
        CEMRequestLib lib = new CEMRequestLib(Host.app(), results::add);
        lib.getverifycode(phone);
        StubCloud.waitFor(() -> results.size() == 1);
        lib.loginForVerifyCode(phone, StubCloud.lastCode(phone), "android", "", "zh", "GMT+08", "");
        StubCloud.waitFor(() -> results.size() == 2);
        lib.setPasswordFirst(phone, "", CodeHelp.md5(password));
        StubCloud.waitFor(() -> results.size() == 3);
        assertEquals(ErrorApi.Success, results.get(2).errorApi);
    }

    private NewLoginActivity passwordScreen() {
        NewLoginActivity login = Host.loginScreen();
        // The login screen opens in its SMS mode; psw_login switches it to phone and password.
        Host.click(login, R.id.psw_login);
        return login;
    }

    private void waitForNextScreen() {
        // Peeks without removing, so the caller can take the same activity afterwards with
        // Host.next.
        StubCloud.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensHome() throws Exception {
        accountWithPassword("secret1");
        NewLoginActivity login = passwordScreen();
        Host.type(login, R.id.edit_phone, phone);
        Host.type(login, R.id.edit_pw, "wrong12");
        Host.click(login, R.id.btn_login);
        // A wrong password shows the ACCOUNT_ERROR message and starts no screen, so the same
        // screen is reused for the correct one.
        StubCloud.waitFor(() -> ErrorApi.ACCOUNT_ERROR.message.equals(Host.toast()));

        Host.type(login, R.id.edit_pw, "secret1");
        Host.click(login, R.id.btn_login);
        waitForNextScreen();
        assertTrue(Host.next() instanceof HomeActivity);
        UserInfoEntity user = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        assertEquals(phone, user.getMobile());
        // The stored password is the md5 hash, not the plain text typed.
        assertEquals(CodeHelp.md5("secret1"), user.getPassword());
    }

    @Test
    public void phoneNumberIsCheckedBeforeAnyRequest() {
        NewLoginActivity login = passwordScreen();
        Host.type(login, R.id.edit_pw, "secret1");
        Host.click(login, R.id.btn_login);
        // Checked right after the click with no wait, so both checks run on the screen before any
        // request: an empty number gives phone_empty and a four-digit one gives phone_err.
        assertEquals(login.getString(R.string.phone_empty), Host.toast());
        Host.type(login, R.id.edit_phone, "1234");
        Host.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.phone_err), Host.toast());
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
    }

    @Test
    public void smsCodeLogsInANewPhoneAndRefusesAWrongCode() throws Exception {
        NewLoginActivity login = Host.loginScreen();
        Host.type(login, R.id.edit_phone, phone);
        Host.click(login, R.id.btn_getCode);
        waitForNextScreen();
        Activity code = Host.next();
        assertTrue(code instanceof GetCodeActivity);
        String sent = StubCloud.lastCode(phone);
        // Picks a code certain to differ from the sent one: if the gateway sent 000000, 111111 is
        // typed, otherwise 000000.
        Host.type(code, R.id.edit_code, sent.equals("000000") ? "111111" : "000000");
        Host.click(code, R.id.btn_ok);
        // A wrong code gives the VERIFYCODE_ERROR message and keeps the code screen open for the
        // second try below.
        StubCloud.waitFor(() -> ErrorApi.VERIFYCODE_ERROR.message.equals(Host.toast()));

        Host.type(code, R.id.edit_code, sent);
        Host.click(code, R.id.btn_ok);
        waitForNextScreen();
        assertTrue(Host.next() instanceof HomeActivity);
        assertNotNull(DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID()));
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        accountWithPassword("oldpass");
        NewLoginActivity login = passwordScreen();
        Host.type(login, R.id.edit_phone, phone);
        Host.click(login, R.id.tv_forget_pw);
        Activity forget = Host.next();
        assertTrue(forget instanceof ForgetPasswordActivity);
        Host.click(forget, R.id.tv_getCode);
        // The disabled get-code button marks the request as sent, so the gateway log holds the
        // code by the time it is read.
        StubCloud.waitFor(() -> !forget.findViewById(R.id.tv_getCode).isEnabled());
        Host.type(forget, R.id.edit_code, StubCloud.lastCode(phone));
        Host.click(forget, R.id.btn_ok);
        waitForNextScreen();
        Activity set = Host.next();
        assertTrue(set instanceof SetPasswordActivity);
        Host.type(set, R.id.edit_passWord, "newpass");
        Host.type(set, R.id.edit_passWord2, "newpass");
        Host.click(set, R.id.btn_ok);
        waitForNextScreen();
        Activity back = Host.next();
        // After the reset the app returns to login instead of logging in, so the new password is
        // tested by a normal login below.
        assertTrue(back instanceof NewLoginActivity);

        Host.click(back, R.id.psw_login);
        ((android.widget.CheckBox) back.findViewById(R.id.checkbox)).setChecked(true);
        Host.type(back, R.id.edit_phone, phone);
        Host.type(back, R.id.edit_pw, "newpass");
        Host.click(back, R.id.btn_login);
        waitForNextScreen();
        assertTrue(Host.next() instanceof HomeActivity);
    }
}
