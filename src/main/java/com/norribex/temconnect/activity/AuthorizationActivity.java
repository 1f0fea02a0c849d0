/*
 * Lets the signed-in user withdraw authorization after confirming a verification code sent to
 * their phone or email. The account comes from the phoneNumber and email extras: a non-empty email
 * selects the email path, otherwise the masked phone number is shown. Both the code request and
 * the removal go through CEMRequestLib, whose replies arrive in CemNetworkResponse keyed by
 * request type. A successful removal deletes the local user, clears the authorization flag and
 * exits the app one second later.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.PreferencesUtils;
import com.norribex.temconnect.tools.StringHelp;
import com.norribex.temconnect.tools.SystemUtil;
import com.norribex.temconnect.view.CountDownTextView;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class AuthorizationActivity extends BaseActivity implements CEMRequestLib.RequestListener,View.OnClickListener {


    private TextView tv_phoneNumber;
    private CountDownTextView tv_getCode;
    private EditText edit_code;
    private CEMRequestLib healthHttp;
    private String mobile,email;
    private TextView  tv_account;
    /**
     * True only when an email extra was given. It decides which code request is made and which
     * identifier is sent with the removal.
     */
    private boolean isEmailUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.withdrawText);

        tv_phoneNumber = findViewById(R.id.tv_phoneNumber);
        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_account = findViewById(R.id.tv_account);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        mobile = getIntent().getStringExtra("phoneNumber");
        email = getIntent().getStringExtra("email");

        if (TextUtils.isEmpty(email)){
            tv_phoneNumber.setText(StringHelp.getFuzzyNumber(mobile));
            tv_account.setText(R.string.phoneNumber);
        }else {
            isEmailUser = true;
            tv_phoneNumber.setText(email);
            tv_account.setText(R.string.email);
        }

        initHttp();
    }



    /**
     * Replies from this client come back to this activity's CemNetworkResponse.
     */
    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(),this);
    }

    // delete local data
    private void deleteUserData(){
        DaoHelp.getInstance().deleteUser();
    }



    @Override
    public void CemNetworkResponse(ConnectMsgObj msgObj) {
        switch (msgObj.requestEnum){
            case GetVerifyCodeEmail:
            case GetVerifyCode:
                // The error message is shown for a failed call or a false reply. The countdown
                // starts in every case, so the code button is locked even after a failed send.
                if (msgObj.errorApi != ErrorApi.Success || !((boolean) msgObj.data)){
                    showToast(msgObj.errorApi.message);
                }
                tv_getCode.startDownTime();
                dismissDialog();
                break;
            case RemoveAuthorization:
                dismissDialog();
                if (msgObj.errorApi == ErrorApi.Success){
                    // data is read as a boolean; only a Success reply whose data is true clears
                    // local data.
                    if (((boolean) msgObj.data)) {
                        deleteUserData();
                        PreferencesUtils.setAuthorization(false);
                        // AppExit runs 1000 ms later, and the reply message below is shown on
                        // every outcome, success included.
                        tv_getCode.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppManager.AppExit(AuthorizationActivity.this);
                            }
                        }, 1000);
                    }
                }
                showToast(msgObj.errorApi.message);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:
                String code = edit_code.getText().toString();
                if (TextUtils.isEmpty(code)){
                    showToast(R.string.inputVerifyCode);
                    return;
                }
                showLoadingDialog(false);
                if (isEmailUser) {
                    // The identifier that is not in use is passed as null.
                    healthHttp.removeAuthorization(null,code,email);
                }else {
                    healthHttp.removeAuthorization(mobile,code,null);
                }
                break;
            case R.id.tv_getCode:
                if (isEmailUser) {
                    // The email code request also sends the system language.
                    healthHttp.getverifycodeForEmail(email, SystemUtil.getSystemLanguage());
                }else {
                    healthHttp.getverifycode(mobile);
                }
                showLoadingDialog();
                break;
        }
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_authorization;
    }
}
