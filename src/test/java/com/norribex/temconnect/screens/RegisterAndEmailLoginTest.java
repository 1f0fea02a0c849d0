/*
 * Two tests on the login screen, opened directly. The first registers a new e-mail address: it
 * fills in the address and password, moves to the code step, asks the stub cloud for the code and
 * types it in. It then checks the success toast, that one registration is stored in the local
 * database and that the screen closes. Finally it logs in with the same address and password and
 * expects the home screen. The second test checks the password toggle and that the forgot-password
 * and protocol links each start their own screen.
 */
package com.norribex.temconnect.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.norribex.temconnect.Host;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.ForgetPasswordActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.LoginActivity;
import com.norribex.temconnect.activity.RegisterActivity;
import com.norribex.temconnect.activity.WebActivity;
import com.norribex.temconnect.entity.RegisterBeanEntity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J16: LoginActivity and RegisterActivity, started directly: an e-mail account is registered with a
 * code, then logs in by e-mail and password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndEmailLoginTest {

    private static Activity loginScreen() {
        return Host.open(new Intent(Host.app(), LoginActivity.class));
    }

    @Test
    public void registeredEmailAccountLogsIn() throws Exception {
        StubCloud.await();
        // A new phone number makes the address unique, so each run registers an unused account.
        String email = "u" + StubCloud.newPhone() + "@example.com";
        Activity login = loginScreen();
        Host.click(login, R.id.button_register);
        Activity register = Host.next();
        assertTrue(register instanceof RegisterActivity);
        Host.type(register, R.id.edit_email, email);
        Host.type(register, R.id.edit_password, "mail123");
        Host.click(register, R.id.button_next);
        // The code step must echo the address entered on the first step.
        assertEquals(email, Host.text(register, R.id.tv_email));
        Host.click(register, R.id.btn_code);
        // Polls until a code exists for the address. Any exception or AssertionError from lastCode
        // counts as not yet rather than failing the test.
        StubCloud.waitFor(() -> {
            try {
                return StubCloud.lastCode(email) != null;
            } catch (Exception | AssertionError e) {
                return false;
            }
        });
        Host.type(register, R.id.edit_code, StubCloud.lastCode(email));
        Host.click(register, R.id.button_complete);
        StubCloud.waitFor(() -> register.getString(R.string.register_succ_toast).equals(Host.toast()));
        List<RegisterBeanEntity> stored = MyApplication.getMyApplication().getDaoSession().getRegisterBeanEntityDao().loadAll();
        // Exactly one RegisterBeanEntity must be stored after this single registration.
        assertEquals(1, stored.size());
        // Runs the main looper for 500 ms so the register screen has begun finishing by the next
        // check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(register.isFinishing());
        Host.back();

        // The login screen opened first is still there and is reused for the e-mail login.
        Host.type(login, R.id.input_email, email);
        Host.type(login, R.id.input_pwd, "mail123");
        Host.click(login, R.id.button_login);
        // awaitNext waits for the login answer and the activity it starts.
        assertTrue(Host.awaitNext() instanceof HomeActivity);
    }

    @Test
    public void passwordToggleAndLinksOpenTheirScreens() {
        Activity login = loginScreen();
        Host.click(login, R.id.hide_psw);
        // One click on hide_psw makes the password readable; HideReturnsTransformationMethod shows
        // the characters as typed.
        assertTrue(((EditText) login.findViewById(R.id.input_pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Host.click(login, R.id.forget_pwd);
        assertTrue(Host.next() instanceof ForgetPasswordActivity);
        // The protocol link opens a WebActivity titled with the pageDetail string.
        Host.click(login, R.id.protocol2_btn);
        Activity web = Host.next();
        assertTrue(web instanceof WebActivity);
        assertEquals(web.getString(R.string.pageDetail), Host.text(web, R.id.top_title));
    }
}
