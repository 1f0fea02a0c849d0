/*
 * Shows a masked form of the account passed in the intent, requests a verification code for that
 * account and checks the code the user types. Both requests go through CEMRequestLib, and both
 * replies come back in CemNetworkResponse, which closes the loading dialog opened when each
 * request was sent. A confirmed code opens SetPasswordActivity with the account and className
 * extras under request code 111. When that screen returns RESULT_OK, this one closes as well.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.StringHelp;
import com.norribex.temconnect.view.CountDownTextView;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, CEMRequestLib.RequestListener {
    private EditText edit_code;
    private TextView tv_phoneNumber;
    private CountDownTextView tv_getCode;
    private CEMRequestLib healthHttp;
    private String className;
    private String account;

    @Override
    protected int createLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.forgetPassword);
        account = getIntent().getStringExtra("account");
        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);
        tv_phoneNumber.setText(StringHelp.getFuzzyNumber(account));
        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        // className is not used here; it is only forwarded to SetPasswordActivity.
        className = getIntent().getStringExtra("className");
        initHttp();
    }

    /**
     * 初始化网络请求
     */
    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(),this);
    }


    private void toActivity() {
        Intent intent = new Intent(this, SetPasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("className", className);
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open, so the user can request or enter a code again.
        if (requestCode == 111)
            if (resultCode == RESULT_OK)
                finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // The loading dialog stays up until CemNetworkResponse handles the matching
                // GetVerifyCode reply.
                healthHttp.getverifycode(account);
                showLoadingDialog();
                break;
            case R.id.btn_ok:
                String code = edit_code.getText().toString();
                // Empty input is rejected locally with a toast, and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.inputVerifyCode);
                    return;
                }
                healthHttp.checkVerifyCode(account, code);
                showLoadingDialog();
                break;
        }
    }


    @Override
    public void CemNetworkResponse(ConnectMsgObj data) {
        switch (data.requestEnum) {
            case GetVerifyCode:
                // A failed call or a false payload only shows the error message; in every case the
                // resend countdown still starts and the dialog closes.
                if (data.errorApi != ErrorApi.Success || !(Boolean) data.data)
                    showToast(data.errorApi.message);
                tv_getCode.setEnabled(true);
                tv_getCode.startDownTime();
                dismissDialog();
                break;
            case CheckVerifyCode:
                // Only a successful call whose payload is true moves on to setting the password;
                // anything else shows the error message and stays here.
                if (data.errorApi == ErrorApi.Success && ((Boolean) data.data)) {
                    toActivity();
                }else {
                    showToast(data.getErrorApi().message);
                }

                dismissDialog();
                break;
        }
    }
}
