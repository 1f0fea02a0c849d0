/*
 * Lets the user type a new password twice, checks it locally, and sends its MD5 hash to the server
 * through CEMRequestLib. The result comes back asynchronously in CemNetworkResponse. On success
 * the cached password in the local user record is masked. Then either the activity named by the
 * "className" extra is opened, or RESULT_OK is returned to the caller. Both extras are read in
 * onCreate and used only after the request completes.
 */
package com.norribex.temconnect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.CodeHelp;
import com.norribex.temconnect.tools.DaoHelp;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, CEMRequestLib.RequestListener {


    private EditText edit_passWord;
    private EditText edit_passWord2;

    private CEMRequestLib healthHttp;

    /**
     * Read from the "account" intent extra and passed unchanged to the request, so it is null if
     * the caller omits it.
     */
    private String account;

    /**
     * Fully qualified name of an activity to open after success; when empty or absent the activity
     * finishes with RESULT_OK instead.
     */
    private String className;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.setNewPw);


        edit_passWord = findViewById(R.id.edit_passWord);
        edit_passWord2 = findViewById(R.id.edit_passWord2);

        findViewById(R.id.btn_ok).setOnClickListener(this);

        // The client is built here, before the OK button can call setPassword, and registers this
        // activity as the listener for responses.
        initHttp();
        account = getIntent().getStringExtra("account");
        className = getIntent().getStringExtra("className");

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_set_password2;
    }

    @Override
    protected void setPresenter() {

    }

    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }

    /**
     * 检查两次密码是否相等
     */
    private boolean checkPassWord(){
        // The checks run in order: either field empty, either shorter than 6 characters, then
        // mismatch. "abc12" twice fails on length with passwordError, while "abcdef" against
        // "abcdeg" fails with verifyPWError.
        String passWord = edit_passWord.getText().toString();
        String passWord2 = edit_passWord2.getText().toString();
        if (TextUtils.isEmpty(passWord)||TextUtils.isEmpty(passWord2)){
            showToast(R.string.passwordError);
            return false;
        }else if (passWord.length()<6||passWord2.length()<6){
            showToast(R.string.passwordError);
            return false;
        }else if (!passWord.equals(passWord2)) {
            showToast(R.string.verifyPWError);
            return false;
        }else {
            return true;
        }
    }

    /**
     *  设置密码
     */
    private void setPassword(){
        if (checkPassWord()){
            String newPw = edit_passWord.getText().toString();

            // Only the MD5 hash of the new password is sent; the second argument is an empty
            // string.
            healthHttp.setPasswordFirst(account, "", CodeHelp.md5(newPw));
            // The dialog stays up until a SetPassword response reaches dismissDialog below.
            showLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                setPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj connectMsg) {
        switch (connectMsg.requestEnum){
            case SetPassword:
                if (connectMsg.errorApi== ErrorApi.Success){

                    UserInfoEntity userinfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
                    if (userinfo!=null){
                        // The local record stores a fixed mask rather than the new password.
                        userinfo.setPassword("******");
                        DaoHelp.getInstance().setUserInfo(userinfo);
                    }

                    if (!TextUtils.isEmpty(className)) {
                        try {
                            // If the name cannot be resolved, the catch falls back to returning
                            // RESULT_OK. When it resolves, this activity starts the target and
                            // stays open.
                            Class<?> clazz = Class.forName(className);
                            Intent tempIntent = new Intent(SetPasswordActivity.this,clazz);
                            startActivity(tempIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }else {
                    // On failure the API error message is shown and the fields keep their input
                    // for another try.
                    showToast(connectMsg.errorApi.message);
                }
                dismissDialog();
                break;
            default:
                break;
        }
    }


}
