/*
 * Splash screen that decides where the app starts. With a stored user id and access token it
 * verifies the token online and, after a 2000 ms delay, opens HomeActivity or NewLoginActivity in
 * checkUserInfo; without them it opens the login screen after the same delay. Network results
 * arrive in CemNetworkResponse, which may refresh the token first and records in isToLogin whether
 * the user must sign in again.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.Presenter.AutoLoginUserPresenter;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.tools.AppManager;
import com.norribex.temconnect.tools.DaoHelp;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;

public class LauchActivity extends BaseActivity<AutoLoginUserPresenter> implements CEMRequestLib.RequestListener {

    private CEMRequestLib healthHttp;
    /**
     * Splash delay in milliseconds, used on both the verify path and the direct login path.
     */
    private final long time = 2000;
    private ImageView imageView;
    /**
     * Set when a server response requires a new sign-in; checkUserInfo then opens the login screen
     * even though credentials are stored.
     */
    private boolean isToLogin;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopView(false);
        imageView= findViewById(R.id.lauch_image);
        initHttp();
        checkToken();
    }

    private void initHttp() {
        healthHttp=new CEMRequestLib(MyApplication.getMyApplicationContext(),this);
    }


    private void checkToken() {
        if (!TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())
                &&!TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())){
            // Both the response and the delayed task call checkUserInfo, which does nothing until
            // the delay sets downTimeFinish. The splash therefore shows for at least time ms, and
            // a response that arrives earlier takes effect through isToLogin when the delay ends.
            healthHttp.tokenVerify();
            if(imageView != null){
                imageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // As in toLoginDelay: nothing opens once the splash is gone.
                        if(!isExit){
                            downTimeFinish=true;
                            checkUserInfo();
                        }
                    }
                }, time);
            }
        }else {
            toLoginDelay();
        }
    }

    /**
     * 校验账号和用户是否正常*/
    private void checkUserInfo() {
        if (!downTimeFinish){
            return;
        }
        String userID=HealthNetConfig.getInstance().getUserID();
        // Login is required when a response demanded it or either credential is missing; otherwise
        // the stored profile must exist locally, and only then are all activities finished and
        // HomeActivity opened.
        if (isToLogin
                ||TextUtils.isEmpty(userID)||
                TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())){
            finish();
            startActivity(NewLoginActivity.class);
        }else {
            UserInfoEntity userInfoEntity= DaoHelp.getInstance().getUserInfo(userID);
            if (userInfoEntity==null){
                finish();
                startActivity(NewLoginActivity.class);
            }else {
                AppManager.finishAllActivity();
                startActivity(HomeActivity.class);
            }
        }

    }

    /**
     * isExit is set in onDestroy so the delayed tasks open nothing once the splash is destroyed;
     * downTimeFinish holds back checkUserInfo until the delay has passed.
     */
    private boolean isExit = false;
    private boolean downTimeFinish=false;

    /**
     * 延时跳转到登陆界面
     */
    private void toLoginDelay() {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isExit){
                    Intent intent = new Intent(LauchActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, time);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExit = true;
    }

    @Override
    protected void setPresenter() {
        presenter=new AutoLoginUserPresenter(this);
    }

    @Override
    public void CemNetworkResponse(ConnectMsgObj connectMsgObj) {
        // Responses that arrive while the splash is closing or destroyed are dropped.
        if (isFinishing()||isDestroyed()){
            return;
        }
        switch (connectMsgObj.requestEnum){
            case TokenVerify:
                if (connectMsgObj.errorApi== ErrorApi.Success){
                    checkUserInfo();
                }else {
                    // E_0000_0021 and E_0000_0408 force a new sign-in, E_0000_0402 starts a token
                    // refresh whose result comes back as RefreshToken, and any other failure shows
                    // its message and continues with the stored credentials.
                    if ("E_0000_0021".equals(connectMsgObj.errorApi.code)||connectMsgObj.errorApi.code.equals("E_0000_0408")){
                        isToLogin=true;
                        checkUserInfo();
                    }else if ("E_0000_0402".equals(connectMsgObj.errorApi.code)){
                        healthHttp.refreshToken();
                    }else {
                        showToast(connectMsgObj.errorApi.message);
                        checkUserInfo();
                    }
                }
                break;
            case RefreshToken:
                // Every refresh failure shows its message, and four codes also force a new
                // sign-in. checkUserInfo runs in every case, so a failure with any other code
                // still continues to the home check.
                if (connectMsgObj.errorApi!=ErrorApi.Success){
                    if (connectMsgObj.errorApi.code.equals("E_0000_0408")||connectMsgObj.errorApi.code.equals("E_0000_0402")||
                            connectMsgObj.errorApi.code.equals("E_0000_0022")||connectMsgObj.errorApi.code.equals("E_0000_0021")){
                        isToLogin=true;
                    }
                    showToast(connectMsgObj.errorApi.message);
                }
                checkUserInfo();
                break;
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_lauch;
    }
}
