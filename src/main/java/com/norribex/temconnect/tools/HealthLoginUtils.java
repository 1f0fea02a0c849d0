/*
 * Handles account login through the HTTP request library and tears down session state on logout.
 * An instance registers itself as the library's response listener; the two login methods send
 * requests, and CemNetworkResponse reacts only to the Login response by saving the user through
 * DaoHelp and then notifying the LoginListener. The static logout path releases MQTT, the
 * background service, Bluetooth scanning and connections, stored user and device rows, and
 * notifications, then reopens the login screen.
 */
package com.norribex.temconnect.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bluetooth.ble.jni.BleSDK;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.activity.NewLoginActivity;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.service.BackgroundService;
import com.norribex.temconnect.service.NotificationHelp;
import com.norribex.temconnect.service.TempServiceHelp;
import com.example.cem.temyunhttp.CEMRequestLib;
import com.example.cem.temyunhttp.bean.LoginBean;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.velvonex.Tools.log;

public class HealthLoginUtils implements CEMRequestLib.RequestListener {
    private Context context;
    private LoginListener loginListener;
    private CEMRequestLib healthHttp;

    /**
     * Keeps the caller's context and listener; the request client is built on the application
     * context rather than this context.
     */
    public HealthLoginUtils(Context context, LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
        initHttp();
    }


    private void initHttp() {
        healthHttp = new CEMRequestLib(MyApplication.getMyApplicationContext(), this);
    }

    public void loginForVerifyCode(String phoneOrMail, String countryCode) {
        // Sends device brand, registration ID, system language and time zone along with the
        // account and country code; the last argument is an empty string.
        healthHttp.loginForVerifyCode(phoneOrMail, countryCode, SystemUtil.getDeviceBrand(), MyApplication.getRid(), SystemUtil.getSystemLanguage(), SystemUtil.getCurrentTimeZone(), "");
    }

    public void loginForPassword(String account, String password) {
        // The password is sent only as its CodeHelp.md5 hash; the second argument is an empty
        // string.
        healthHttp.login(account, "", CodeHelp.md5(password), SystemUtil.getSystemLanguage(), SystemUtil.getCurrentTimeZone(), MyApplication.getRid(), "");
    }

    /**
     * Copies token, user ID, mobile, username and password from the response into a user row;
     * saving is queued on DaoHelp's executor, so loginFinish can fire before the row is written.
     */
    private void insertLoginInfo(LoginBean login) {
        UserInfoEntity user = new UserInfoEntity();
        user.setAccess_token(login.getAccess_token());
        user.setUserId(login.getUserId());
        user.setMobile(login.getMobile());
        user.setUsername(login.getUsername());
        user.setPassword(login.getPassword());
        DaoHelp.getInstance().setUserInfo(user);
    }


    @Override
    public void CemNetworkResponse(final ConnectMsgObj connectMsgObj) {

        // Only Login responses are handled; any other request type is ignored.
        switch (connectMsgObj.requestEnum) {

            case Login:
                if (connectMsgObj.errorApi == ErrorApi.Success) {
                    insertLoginInfo((LoginBean) connectMsgObj.data);
                    loginListener.loginFinish();
                } else {
                    // On failure the library's error message is logged and passed to the listener.
                    log.e("=====LoginFail====" + connectMsgObj.errorApi.message);
                    loginListener.loginFailed(connectMsgObj.errorApi.message);
                }

                break;

        }
    }


    /**
     * Releases resources before finishing every activity, then starts the login screen in a new
     * task, which Android requires when the context is not an Activity.
     */
    public static void LoginOut(Context context) {

        releaseResource(context);
        AppManager.finishAllActivity();
        Intent i = new Intent(context, NewLoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    public static void releaseResource(Context context) {

        try {
            // Any throwable from the MQTT release is caught and logged so the rest of the teardown
            // still runs.
            HealthMqtt.getInstance().release();
        } catch (Throwable e) {
            Log.e("releaseResource", String.valueOf(e.getMessage()));

        }


        Intent intent = new Intent(context, BackgroundService.class);

        // Unbinds before stopService, since Android keeps a service running while clients are
        // still bound.
        TempServiceHelp.getInstance().unbindService();

        context.stopService(intent);
        BleSDK.getInstance().stopScan();
        BleSDK.getInstance().disconnectAll();

        //清除重连的
        BleSDK.getInstance().setConfigConnectDevice("", "");
        // Removes the stored user and device rows through DaoHelp.deleteUser.
        deleteUserData();
        NotificationHelp.getInstance().cancelAllNotify(context);
    }


    private static void deleteUserData() {


        DaoHelp.getInstance().deleteUser();

    }


    public interface LoginListener {
        void loginFinish();

        void loginFailed(String message);
    }
}
