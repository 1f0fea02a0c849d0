/*
 * Application entry point that sets up shared services at process start and tracks activity state
 * for the rest of the app. onCreate sets up preferences, the network layer, crash handling, push
 * registration, the toast and screen helpers, the greenDAO database and the HTTP settings, and
 * starts MQTT last. It also fills the static references that the static getters return, and those
 * getters return null before onCreate has run. As lifecycle callbacks it counts started
 * activities, remembers the last resumed one and marks whether a HomeActivity exists.
 */
package com.norribex.temconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.temconnect.entity.DaoMaster;
import com.norribex.temconnect.entity.DaoSession;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.tools.CrashHandler;
import com.norribex.temconnect.tools.PreferencesUtils;
import com.norribex.temconnect.tools.ScreenUtils;
import com.norribex.temconnect.tools.ToastUtils;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.RetrofitUtils;
import com.example.cem.temyunhttp.help.ServiceApi;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private DaoSession daoSession;
    private static MyApplication instance;
    private static Context context;
    private static String rid; // 极光推送注册ID
    private static String phoneType; // 手机类型

    private static Activity sActivity;

    private static int startedActivityCount; // 当前处于启动状态的Activity数量，为0表示APP在后台
    private static boolean haveMain; // 标记后台是否有主界面

    @Override
    public void onCreate() {

        super.onCreate();
        // 网络访问框架 初始化
        PreferencesUtils.init(this);
        HealthNetConfig.getInstance().Init(this);

        // 异常捕获
        CrashHandler.getInstance().init(this);

        //极光注册消息
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Read once at startup and never refreshed, so getRid keeps whatever this call returned.
        rid = JPushInterface.getRegistrationID(getApplicationContext());
        phoneType = Build.BRAND;
        ToastUtils.init(this);
        ScreenUtils.init(this);

        initGreenDao();
        context = this;
        ServiceApi.baseUrl = "https://app.vendor.example:30071/";
        RetrofitUtils.interceptorFlag = true; // 加入 日志拦截器
        // instance is set only after the database and network setup, so getMyApplication returns
        // null to code that runs earlier in this method.
        instance = this;

        registerActivityLifecycleCallbacks(this); // 监听应用程序状态

        // MQTT is started last, once the static references and the lifecycle callbacks are in
        // place.
        HealthMqtt.getInstance().InitMqtt(this);

    }


/*
*
*  获取Application上下文
* */
    public static Context getMyApplicationContext() {
        return context;
    }

    public static MyApplication getMyApplication() {
        return instance;
    }

    /**
     * 获取极光推送注册id
     */
    public static String getRid() {
        return rid;
    }

    /**
     * 获取手机类型
     */
    public static String getPhoneType() {
        return phoneType;
    }


    /**
     * 初始化GreenDao
     */
    private void initGreenDao() {

        //使用官方提供的SQLiteOpenHelper获取数据库
        DaoMaster.DevOpenHelper helper = new
                DaoMaster.DevOpenHelper(this, "datainfozh.db");

        //获取可写数据库
        SQLiteDatabase database = helper.getWritableDatabase();

        //获取数据库对象
        DaoMaster daoMaster = new DaoMaster(database);

        //获取Dao对象管理者
        daoSession = daoMaster.newSession();
    }

    /**
     * One DaoSession is created in onCreate and shared for the life of the process. greenDAO's
     * DevOpenHelper drops and recreates all tables when the schema version changes.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 获取栈顶的Activity
     *
     * @return Activity
     */
    public static Activity getTopActivity() {
        // Updated only in onActivityResumed and never cleared, so it can still point to an
        // activity that has been paused or destroyed.
        return sActivity;
    }

    /**
     * 判断应用是否在后台
     *
     * @return true: 后台
     * false: 前台
     */
    public static boolean isBackGround() {
        // For example, opening A and then B makes the count 2; pressing home stops both, bringing
        // it to 0, so the app reports background.
        return startedActivityCount == 0;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof HomeActivity) {
            // A second HomeActivity keeps this true, but destroying either instance sets it to
            // false.
            haveMain = true;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivityCount++; // 开始一个则+1
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--; // 停止一个则-1
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof HomeActivity) {
            haveMain = false;
        }
    }

    public static boolean isHaveMain() {
        return haveMain;
    }
}
