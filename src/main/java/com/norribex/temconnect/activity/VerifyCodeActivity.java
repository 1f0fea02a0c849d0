/*
 * Shows a verification screen for the account passed in the "account" extra. The user requests a
 * code, types it in and confirms, and a confirmed code opens SetPasswordActivity. All requests go
 * through a CEMRequestLib that has this activity as its listener, so every answer arrives in
 * CemNetworkResponse, which branches on the request type. isSendCode blocks confirming until a
 * code request has been answered.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.PatternHelp;
import com.norribex.temconnect.tools.SystemUtil;
import com.norribex.temconnect.view.CountDownTextView;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

/**
 * 验证码界面
 */
public class VerifyCodeActivity extends BaseActivity implements CEMRequestLib.RequestListener, View.OnClickListener {

    private TextView tv_phoneNumber;
    private EditText edit_code;
    private CountDownTextView tv_getCode;

    private String account;
    /**
     * Stays false until the first response to a code request arrives. Until then, btn_ok only
     * shows a toast.
     */
    private boolean isSendCode;

    private CEMRequestLib healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.verifyPhone);
        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);
        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        account = getIntent().getStringExtra("account");
        if (PatternHelp.isEmailAddress(account)) {
            tv_phoneNumber.setText(account);
        } else {
            tv_phoneNumber.setText(account);
        }

        initHttp();

    }

    private void initHttp() {
        // Passing this activity as the listener routes every response to CemNetworkResponse.
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj msgObj) {
        switch (msgObj.requestEnum) {
            case GetVerifyCode:
            case GetVerifyCodeEmail:
                // Any response to a code request, whether it succeeded or not, starts the
                // countdown and sets isSendCode. A non-Success error or false data only adds a
                // toast. msgObj.data is cast to Boolean, so it must be one.
                if (msgObj.errorApi != ErrorApi.Success || !(Boolean) msgObj.data) {
                    showToast(msgObj.errorApi.message);
                }
                tv_getCode.startDownTime();
                isSendCode = true;
                dismissDialog();
                break;
            case CheckVerifyCode:
                // Moves on only when the error is Success and data is true. This activity is not
                // finished, so going back returns here.
                if (msgObj.errorApi == ErrorApi.Success && (Boolean) msgObj.data) {
                    toActivity();
                } else {
                    showToast(msgObj.errorApi.message);
                }
                dismissDialog();
                break;
        }
    }

    private void toActivity() {
        Intent intent = new Intent(VerifyCodeActivity.this, SetPasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("className", HomeActivity.class.getName());
        startActivity(intent);
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String code = edit_code.getText().toString();
                // The checks run in a fixed order: first whether a code was requested, then
                // whether the field is empty, and only then the check request.
                if (!isSendCode) {
                    showToast(R.string.getSmsCode);
                } else if (TextUtils.isEmpty(code)) {
                    showToast(R.string.inputVerifyCode);
                } else {
                    showLoadingDialog();
                    healthHttp.checkVerifyCode(account, code);
                }
                break;
            case R.id.tv_getCode:
                // Accounts matching the email pattern use the email endpoint with the system
                // language. Every other account is sent as a phone number.
                if (PatternHelp.isEmailAddress(account))
                    healthHttp.getverifycodeForEmail(account, SystemUtil.getSystemLanguage());
                else {
                    healthHttp.getverifycode(account);
                }
                // The dialog is closed in CemNetworkResponse once the response arrives.
                showLoadingDialog();
                break;
        }
    }

}
