/*
 * Logs in with a phone number and password, or opens password recovery for the entered number. A
 * login click is gated by the host's isChceked, validated by checkInput and passed to
 * HealthLoginUtils, which reports back through loginFailed or loginFinish; both dismiss the
 * loading dialog and re-enable the button. On success every open activity is finished before
 * HomeActivity starts, so back does not return to the login screens.
 */
package com.norribex.temconnect.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.Watcher.AccountWatcher;
import com.norribex.temconnect.activity.ForgetPasswordActivity;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.tools.HealthLoginUtils;
import com.norribex.temconnect.tools.PatternHelp;
import com.norribex.temconnect.tools.PreferencesUtils;

public class LoginPhonePwFragment extends BaseFragment implements View.OnClickListener , HealthLoginUtils.LoginListener{

    private TextView tv_forget_pw;
    private Button btn_login;
    private EditText edit_phone;
    private EditText edit_pw;
    /**
     * Filled by checkInput or checkPhone at click time and used right after.
     */
    private String phoneNumber;
    private String password;
    private HealthLoginUtils healthLoginUtils;

    @Override
    public int setContentView() {
        return R.layout.fragment_login_pw_layout;
    }

    @Override
    public void onInitView() {
        edit_phone=findViewById(R.id.edit_phone);
        edit_pw=findViewById(R.id.edit_pw);
        btn_login=findViewById(R.id.btn_login);
        tv_forget_pw=findViewById(R.id.tv_forget_pw);
        // Underlines the forgot-password link text.
        tv_forget_pw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_login.setOnClickListener(this);
        tv_forget_pw.setOnClickListener(this);
        // This fragment is the listener that receives the login result.
        healthLoginUtils=new HealthLoginUtils(getActivity(),this);
        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));

        String accont = PreferencesUtils.getUserAccount();
        if (!TextUtils.isEmpty(accont) && !PatternHelp.isEmailAddress(accont)) {
            edit_phone.setText(accont);
        }
    }

    /**
     * 检查输入框
     */
    private boolean checkInput() {
        // Not trimmed, so any surrounding spaces reach isPhoneNumber as typed.
        phoneNumber = edit_phone.getText().toString();
        password = edit_pw.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.phone_empty);
            return false;
        }
        if (!PatternHelp.isPhoneNumber(phoneNumber)) {
            showToast(R.string.phone_err);
            return false;
        }

            // Rejects passwords shorter than 6 characters, e.g. 12345 fails and 123456 passes;
            // there is no upper limit.
            if (TextUtils.isEmpty(password) || password.length() <6 ){
                showToast(R.string.passwordError);
                return false;
            }
        return true;
    }

    /**
     * 检查手机号
     */
    private boolean checkPhone() {
        // Empty input goes straight to isPhoneNumber, without the separate empty-number message
        // that checkInput shows.
        phoneNumber = edit_phone.getText().toString();
        if (!PatternHelp.isPhoneNumber(phoneNumber)) {
            showToast(R.string.phone_err);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(((NewLoginActivity) getActivity()).isChceked()){
                if (checkInput()) {
                    // Starts the request, then disables the button and shows the dialog;
                    // loginFailed or loginFinish undoes both.
                    healthLoginUtils.loginForPassword(phoneNumber, password);
                    btn_login.setEnabled(false);
                    showLoadingDialog();
                }}

                break;
            case R.id.tv_forget_pw:
                if (checkPhone()) {
                    Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                    // Gives the recovery screen the number and this login activity's class name.
                    intent.putExtra("account", phoneNumber);
                    intent.putExtra("className", NewLoginActivity.class.getName());
                    startActivity(intent);

                }
                break;
        }
    }

    @Override
    public void loginFailed(String msg) {
        showToast(msg);
        dismissDialog();
        btn_login.setEnabled(true);
    }

    @Override
    public void loginFinish() {
        dismissDialog();
        btn_login.setEnabled(true);
        toHomeActivity();
    }

    /**
     * 跳转首页
     */
    private void toHomeActivity() {
        // Clears the whole activity stack first, so the new HomeActivity is the only screen left.
        AppManager.finishAllActivity();
        startActivity(HomeActivity.class);
    }
}
