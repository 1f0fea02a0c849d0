/*
 * Changes the signed-in user's password from three input fields. A press on the OK button runs
 * checkPassWord, which stores the old and new passwords in fields, then sends both through
 * CodeHelp.md5 to CEMRequestLib's change_password and shows a loading dialog. The reply arrives in
 * CemNetworkResponse, which closes the screen on success, shows the error message otherwise, and
 * dismisses the dialog in either case.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.CodeHelp;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class UpdatePasswordActivity extends BaseActivity implements CEMRequestLib.RequestListener, View.OnClickListener {
    private EditText edit_oldPassword, edit_newPassword, edit_passwordAgain;
    private CEMRequestLib healthHttp;

    /**
     * Set only by checkPassWord, so onClick must validate before it reads them.
     */
    private String oldPassword, newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.changePw);
        edit_oldPassword = findViewById(R.id.edit_oldPassword);
        edit_newPassword = findViewById(R.id.edit_newPassword);
        edit_passwordAgain = findViewById(R.id.edit_passwordAgain);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        initHttp();
    }

    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }

    /**
     * No presenter is set up; this activity calls CEMRequestLib directly and is its listener.
     */
    @Override
    protected void setPresenter() {

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_update_password;
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj networkResponse) {
        switch (networkResponse.requestEnum) {
            case ChangePassword:
                // Success needs both a Success error code and data that unboxes to true; any other
                // reply shows the error message.
                if(networkResponse.errorApi == ErrorApi.Success && (boolean)networkResponse.data){
                    finish();
                }else{

                    showToast(networkResponse.errorApi.message);
                }

                // Runs after either branch so the loading dialog from onClick always closes.
                dismissDialog();
                break;
        }
    }

    /**
     * 检测密码
     */
    private boolean checkPassWord() {
        // The checks run in order and the first failure shows its toast: any empty field, then any
        // field shorter than 6, then new equal to old, then a mismatched confirmation. For
        // example, old and new both "abc123" pass the length check but fail on equality.
        oldPassword = edit_oldPassword.getText().toString();
        newPassword = edit_newPassword.getText().toString();
        String passwordAgain = edit_passwordAgain.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(passwordAgain)) {
            showToast(R.string.inputEmpty);
            return false;
        }
        if (oldPassword.length() < 6 || newPassword.length() < 6 || passwordAgain.length() < 6) {
            showToast(R.string.passwordHint);
            return false;
        }
        if (oldPassword.equals(newPassword)) {
            showToast(R.string.oldEqNew);
            return false;
        }
        if (!newPassword.equals(passwordAgain)) {
            showToast(R.string.verifyPWError);
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                hideKeyboard();
                if (checkPassWord()) {
                    // The dialog is shown only when validation passes, so an invalid form never
                    // leaves a spinner that no reply would dismiss.
                    healthHttp.change_password(CodeHelp.md5(oldPassword), CodeHelp.md5(newPassword));
                    showLoadingDialog();
                }
                break;
        }
    }

}
