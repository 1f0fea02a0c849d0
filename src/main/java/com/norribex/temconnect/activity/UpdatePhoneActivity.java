/*
 * Changes the signed-in user's mobile number in two steps against the server through
 * CEMRequestLib. The get-code button checks the number and requests a verification code. The OK
 * button checks the number again and sends it with the typed code. CemNetworkResponse handles both
 * replies: a code reply starts the button's countdown, and a successful change stores the new
 * number in preferences and in the local user record, then closes the screen. The user info loaded
 * in onCreate is used to refuse the number already on file.
 */
package com.norribex.temconnect.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.Watcher.AccountWatcher;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.PatternHelp;
import com.norribex.temconnect.tools.PreferencesUtils;
import com.norribex.temconnect.view.CountDownTextView;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class UpdatePhoneActivity extends BaseActivity implements CEMRequestLib.RequestListener, View.OnClickListener {
    private EditText edit_phone, edit_code;
    private CountDownTextView tv_getCode;
    private CEMRequestLib healthHttp;

    /**
     * The last number that passed checkPhone; the request and the ChangeMobile success handler
     * both read it.
     */
    private String mobile;

    private UserInfoEntity userBaseInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.changePhone);
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        edit_phone.addTextChangedListener(new AccountWatcher(edit_phone));

        initHttp();
        // Loaded once at start; checkPhone compares new numbers against this snapshot's mobile.
        userBaseInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
    }

    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_update_phone;
    }

    /**
     * 检测电话号码
     */
    private boolean checkPhone() {
        mobile = edit_phone.getText().toString();
        // An empty number and a badly formed one get the same phone_err toast.
        if(TextUtils.isEmpty(mobile)){
            showToast(R.string.phone_err);
            return false;
        }
        if(!PatternHelp.isPhoneNumber(mobile)){
            showToast(R.string.phone_err);
            return false;
        }

        //新号码不能与当前号码相同
        if(userBaseInfo!= null && !TextUtils.isEmpty(userBaseInfo.getMobile()) && userBaseInfo.getMobile().equals(mobile)){
            showToast(R.string.updatePhoneError);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_getCode:
                if(checkPhone()){
                    healthHttp.getverifycode(mobile);
                    showLoadingDialog();
                }
                break;
            case R.id.btn_ok:
                // The number is checked again on each press, so the code goes with whatever number
                // is in the field now. The code itself is only checked for being non-empty.
                String code = edit_code.getText().toString();
                if(!checkPhone()){
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    showToast(R.string.inputVerifyCode);
                    return;
                }
                healthHttp.change_mobile(mobile,code);
                showLoadingDialog();
                break;
        }
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj networkResponse) {
        switch (networkResponse.requestEnum){
            case GetVerifyCode:
                // A toast appears when data is null, the error code is not Success, or data is
                // false.
                if(networkResponse.data == null || networkResponse.errorApi != ErrorApi.Success || !(boolean)networkResponse.data){
                    showToast(networkResponse.errorApi.message);
                }
                // The countdown starts whenever data is true, whatever the error code, and a null
                // data value is skipped before unboxing.
                if(networkResponse.data != null && (boolean)networkResponse.data) tv_getCode.startDownTime();
                dismissDialog();
                break;
            case ChangeMobile:
                if(networkResponse.errorApi == ErrorApi.Success && (boolean)networkResponse.data){
                    // The account in preferences and the stored user record both get the new
                    // number. The record is read again here, not taken from userBaseInfo, and is
                    // written only if it exists.
                    PreferencesUtils.setUserAccount(mobile);
                    UserInfoEntity userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
                    if(userInfo!=null){
                        userInfo.setMobile(mobile);
                        DaoHelp.getInstance().setUserInfo(userInfo);
                    }
                    finish();
                }else{

                    showToast(networkResponse.errorApi.message);
                }

                // Reached on both success and failure, so the loading dialog from onClick is
                // always dismissed.
                dismissDialog();
                break;
        }
    }
}
