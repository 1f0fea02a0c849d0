/*
 * Takes a phone number and requests an SMS verification code, then opens the code-entry screen on
 * success. A click goes through onClick to getCode, which validates the number, shows a loading
 * dialog and disables the button before calling CEMRequestLib. The reply arrives in
 * CemNetworkResponse, which dismisses the dialog and re-enables the button for both outcomes of
 * GetVerifyCode. The phone field keeps the number that was sent, so the next screen gets that
 * value even if the text is edited while waiting.
 */
package com.norribex.temconnect.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.Watcher.AccountWatcher;
import com.norribex.temconnect.activity.GetCodeActivity;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.tools.PatternHelp;
import com.norribex.temconnect.tools.PreferencesUtils;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class LoginPhoneCodeFragment extends BaseFragment implements View.OnClickListener, CEMRequestLib.RequestListener {

    private TextView tv_phone_login;
    private EditText edit_phone;
    private Button btn_getCode;
    private CEMRequestLib healthHttp;
    /**
     * Set by getCode and read in the response, so it holds the last requested number.
     */
    private String phone;

    @Override
    public int setContentView() {
        return R.layout.fragment_login_phone_layout;
    }

    @Override
    public void onInitView() {
        tv_phone_login = findViewById(R.id.tv_phone_login);
        edit_phone = findViewById(R.id.edit_phone);
        btn_getCode = findViewById(R.id.btn_getCode);
        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));
        tv_phone_login.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        initHttp();

        // Prefills the last saved account only when it is not an email address, since this form
        // takes phone numbers.
        String accont = PreferencesUtils.getUserAccount();
        if (!TextUtils.isEmpty(accont) && !PatternHelp.isEmailAddress(accont)) {
            edit_phone.setText(accont);
        }
    }

    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode:
                //获取验证码
                if (((NewLoginActivity) getActivity()).isChceked()) {
                    getCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查手机号并获取验证码
     */
    private void getCode() {
        if (edit_phone.getText() != null) {
            // Trimmed, so surrounding spaces are dropped before the empty and format checks.
            phone = edit_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.phone_empty);
                return;
            }
            if (!PatternHelp.isPhoneNumber(phone)) {
                showToast(R.string.phone_err);
                return;
            }
            showLoadingDialog();
            // Stays disabled until the response arrives, so repeated taps cannot send duplicate
            // requests.
            btn_getCode.setEnabled(false);
            healthHttp.getverifycode(phone);
        }
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj connectMsgObj) {
        switch (connectMsgObj.requestEnum) {
            case GetVerifyCode:
                Boolean getVerifyCodeObj = (Boolean) connectMsgObj.data;
                // Success needs both the Success error code and a true data flag; any other case
                // shows the error message and stays on this screen.
                if (connectMsgObj.errorApi == ErrorApi.Success && getVerifyCodeObj) {
                    Intent intent = new Intent(getActivity(), GetCodeActivity.class);
                    intent.putExtra("mobile", phone);
                    startActivity(intent);
                } else {
                    showToast(connectMsgObj.errorApi.message);
                }
                // Runs for both outcomes, so the dialog and button are always restored.
                dismissDialog();
                btn_getCode.setEnabled(true);
                break;
            default:
                break;
        }
    }

}
