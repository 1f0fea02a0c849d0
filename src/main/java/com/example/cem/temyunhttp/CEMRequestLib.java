/*
 * Wraps a Retrofit service proxy in a callback API. Each public method builds its request
 * arguments or body, subscribes to the matching service Observable and reports the outcome to one
 * RequestListener. The report is a ConnectMsgObj holding a RequestEnum tag, an ErrorApi code and a
 * payload. Except for loadFileToPath, each request is subscribed on the computation scheduler and
 * observed on defaultSchedulers, which is the Android main thread unless the three-argument
 * constructor supplies another. The login calls and refreshToken write the user id and tokens into
 * the HealthNetConfig singleton. Most other calls read the access token from there when they are
 * invoked, so a token must be stored before those calls. Each BaseObserver failure reaches the
 * listener with a null payload.
 */
package com.example.cem.temyunhttp;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.example.cem.temyunhttp.base.AiAttendanceService;
import com.example.cem.temyunhttp.base.BaseObserver;
import com.example.cem.temyunhttp.bean.DT270AlartBean;
import com.example.cem.temyunhttp.bean.DT270DeviceBean;
import com.example.cem.temyunhttp.bean.DT270DeviceInfo;
import com.example.cem.temyunhttp.bean.DT270HistoryData;
import com.example.cem.temyunhttp.bean.DT270KTDeviceInfo;
import com.example.cem.temyunhttp.bean.DT270KTHistoryData;
import com.example.cem.temyunhttp.bean.DT270KTParameter;
import com.example.cem.temyunhttp.bean.DT270Parameter;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;
import com.example.cem.temyunhttp.bean.LoginBean;
import com.example.cem.temyunhttp.bean.NewDT270Data;
import com.example.cem.temyunhttp.bean.NewDataBean;
import com.example.cem.temyunhttp.bean.PushConfigBean;
import com.example.cem.temyunhttp.bean.PushData;
import com.example.cem.temyunhttp.bean.RefreshTokenData;
import com.example.cem.temyunhttp.bean.RegisterBean;
import com.example.cem.temyunhttp.bean.SetPasswrodBody;
import com.example.cem.temyunhttp.bean.TestDeviceInfo;
import com.example.cem.temyunhttp.body.AddBody;
import com.example.cem.temyunhttp.body.ChangePWBody;
import com.example.cem.temyunhttp.body.CheckVerifyCodeBody;
import com.example.cem.temyunhttp.body.DeleteBody;
import com.example.cem.temyunhttp.body.LoginBody;
import com.example.cem.temyunhttp.body.ReadBody;
import com.example.cem.temyunhttp.body.RefreshTokenBody;
import com.example.cem.temyunhttp.body.RegisterBody;
import com.example.cem.temyunhttp.body.RemoveAuthorizationBody;
import com.example.cem.temyunhttp.body.TokenVerifyBody;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.example.cem.temyunhttp.help.ConnectMsgObj;
import com.example.cem.temyunhttp.help.ErrorApi;
import com.example.cem.temyunhttp.help.FileUtils;
import com.example.cem.temyunhttp.help.RequestEnum;
import com.example.cem.temyunhttp.help.RetrofitUtils;
import com.example.cem.temyunhttp.help.RxExceptionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each instance keeps its own service proxy, listener and scheduler, but the session values live
 * in the HealthNetConfig singleton. A login or token refresh through one instance therefore
 * changes what every other instance sends on its next call.
 */
@SuppressWarnings("all")
public class CEMRequestLib {

    /**
     * Retrofit proxy built once per instance in the constructor; every request method in the class
     * goes through it.
     */
    private AiAttendanceService aiAttendanceService;
    /**
     * Single receiver for all results, and it may be null. Each callback checks it before
     * reporting, so with a null listener requests still run and their results are dropped. Login
     * and refresh still update HealthNetConfig in that case.
     */
    private RequestListener requestListener;
    private Context context;

    /**
     * Thread on which BaseObserver callbacks, and so the listener, run. The default is the Android
     * main thread, so a listener can update views directly. loadFileToPath does not use it.
     */
    private Scheduler defaultSchedulers = AndroidSchedulers.mainThread();


    /**
     * 获取请求实例
     *
     * @param requestListener 请求监听
     */
    public CEMRequestLib(Context context, RequestListener requestListener) {
        this.context = context;
        this.requestListener = requestListener;
        // The proxy is created from the Retrofit instance that RetrofitUtils returns for this
        // context, so request settings such as the base address come from there.
        aiAttendanceService = RetrofitUtils.getRetrofit(context).create(AiAttendanceService.class);
    }

    /**
     * 获取请求实例
     *
     * @param requestListener 请求监听
     * @param scheduler       切换的线程
     */
    public CEMRequestLib(Context context, RequestListener requestListener, Scheduler scheduler) {
        this.context = context;
        this.requestListener = requestListener;
        // Replaces the main-thread default. Results from every method except loadFileToPath are
        // then delivered on this scheduler.
        this.defaultSchedulers = scheduler;
        aiAttendanceService = RetrofitUtils.getRetrofit(context).create(AiAttendanceService.class);
    }

    /**
     * @param mobile 手机号的api
     */
    public void getverifycode(String mobile) {
        // subscribeOn moves the work off the calling thread, so this returns at once and the
        // result arrives later through the listener. No access token is sent. On success the
        // listener gets GetVerifyCode with the Boolean the service returns.
        aiAttendanceService.getverifycode(mobile).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.GetVerifyCode, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                // The ErrorApi here is whatever BaseObserver chose for the failure, and the
                // payload is null, so a listener must check the code before touching the payload.
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.GetVerifyCode, errorApi, null));
            }
        });
    }

    /**
     * @param mail email邮箱api
     * @param lang
     */
    public void getverifycodeForEmail(String mail, String lang) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so both fall back to
        // "zh". Any other value is sent unchanged.
        if (TextUtils.isEmpty(lang))
            lang = "zh";
        // Reported under GetVerifyCodeEmail, a separate tag from the mobile request, so a listener
        // can tell which code request finished.
        aiAttendanceService.getverifycodeForEmail(mail, lang).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.GetVerifyCodeEmail, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.GetVerifyCodeEmail, errorApi, null));
            }
        });
    }

    /**
     * 注册
     *
     * @param mobile
     * @param password
     * @param verifycode
     */
    public void register(String mobile, String password, String verifycode) {
        // The three-value RegisterBody goes out without any access token, since no session exists
        // yet.
        aiAttendanceService.register(new RegisterBody(mobile, password, verifycode)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers)
                .subscribe(new BaseObserver<RegisterBean>() {
                    @Override
                    public void onSuccess(RegisterBean registerBean) {
                        // The RegisterBean is passed on unchanged. Unlike the login calls,
                        // registration stores nothing in HealthNetConfig, so authenticated calls
                        // still need a login afterwards.
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, ErrorApi.Success, registerBean));
                    }

                    @Override
                    public void onFailure(Throwable e, ErrorApi errorApi) {
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, errorApi, null));
                    }
                });
    }

    /**
     * Uses the same Register tag as the other overloads, so a listener cannot tell which overload
     * produced a result. The literal "android" is placed right after email in the body, so callers
     * cannot choose that value here.
     */
    public void register(String mobile, String password, String verifycode, String email, String lang, String timeZone, String registrationId, String client) {
        aiAttendanceService.register(new RegisterBody(mobile, password, verifycode, email, "android", lang, timeZone, registrationId, client)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers)
                .subscribe(new BaseObserver<RegisterBean>() {
                    @Override
                    public void onSuccess(RegisterBean registerBean) {
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, ErrorApi.Success, registerBean));
                    }

                    @Override
                    public void onFailure(Throwable e, ErrorApi errorApi) {
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, errorApi, null));
                    }
                });
    }

    /**
     * Adds nickname as the last RegisterBody argument. Otherwise it matches the eight-argument
     * overload, including the fixed "android" after email.
     */
    public void register(String mobile, String password, String verifycode, String email, String lang, String timeZone, String registrationId, String client, String nickname) {
        aiAttendanceService.register(new RegisterBody(mobile, password, verifycode, email, "android", lang, timeZone, registrationId, client, nickname)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers)
                .subscribe(new BaseObserver<RegisterBean>() {
                    @Override
                    public void onSuccess(RegisterBean registerBean) {
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, ErrorApi.Success, registerBean));
                    }

                    @Override
                    public void onFailure(Throwable e, ErrorApi errorApi) {
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, errorApi, null));
                    }
                });
    }

    /**
     * email 注册
     *
     * @param email
     * @param password
     * @param verifycode
     */
    public void registerForEmail(String email, String password, String verifycode) {
        // An empty string is passed first and the email second. This selects the four-argument
        // RegisterBody constructor, not the three-argument one that register(mobile, password,
        // verifycode) uses. The result is still reported as Register.
        aiAttendanceService.register(new RegisterBody("", email, password, verifycode)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<RegisterBean>() {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, ErrorApi.Success, registerBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Register, errorApi, null));
            }
        });
    }

    /**
     * 登录
     *
     * @param mobile
     * @param password
     */
    public void login(String mobile, String password) {
        // Logging in needs no access token, so only the body is sent.
        aiAttendanceService.login(new LoginBody(mobile, password)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {

                // The session values are stored before the listener runs, so a listener that
                // starts an authenticated call at once sends the new token. They overwrite
                // whatever an earlier login or refresh stored.
                HealthNetConfig.getInstance().setUserID(loginBean.getUserId());
                HealthNetConfig.getInstance().setAccess_token(loginBean.getAccess_token());
                HealthNetConfig.getInstance().setRefreshToken(loginBean.getRefreshToken());

                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, ErrorApi.Success, loginBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, errorApi, null));
            }
        });

    }

    /**
     * 邮箱登录
     *
     * @param email
     * @param password
     */
    public void loginForEmail(String email, String password) {
        // Uses the three-argument LoginBody with an empty string before the email, while
        // login(mobile, password) uses the two-argument one. The session storage and the Login tag
        // are the same.
        aiAttendanceService.login(new LoginBody("", email, password)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {

                HealthNetConfig.getInstance().setUserID(loginBean.getUserId());
                HealthNetConfig.getInstance().setAccess_token(loginBean.getAccess_token());
                HealthNetConfig.getInstance().setRefreshToken(loginBean.getRefreshToken());


                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, ErrorApi.Success, loginBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, errorApi, null));
            }
        });

    }

    /**
     * 登录
     *
     * @param mobile
     * @param password
     */
    public void login(String mobile, String email, String password, String lang, String timeZone) {

        // The fixed "android" follows password in the body. lang and timeZone are sent as given,
        // with no "zh" default like the verify-code calls apply.
        aiAttendanceService.login(new LoginBody(mobile, email, password, "android", lang, timeZone)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {

                HealthNetConfig.getInstance().setUserID(loginBean.getUserId());
                HealthNetConfig.getInstance().setAccess_token(loginBean.getAccess_token());
                HealthNetConfig.getInstance().setRefreshToken(loginBean.getRefreshToken());

                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, ErrorApi.Success, loginBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, errorApi, null));
            }
        });

    }

    /**
     * Builds the body through setters rather than a constructor, so LoginBody fields not set here,
     * such as password and email, keep their defaults. Unlike the other logins, phoneType comes
     * from the caller. It calls loginVerifyCode on the service but reports under Login and stores
     * the session the same way.
     */
    public void loginForVerifyCode(String mobile, String verifyCode, String phoneType, String registrationId, String lang, String timeZone, String client) {
        LoginBody body = new LoginBody();
        body.setMobile(mobile);
        body.setVerifycode(verifyCode);
        body.setPhoneType(phoneType);
        body.setRegistrationId(registrationId);
        body.setLang(lang);
        body.setTimeZone(timeZone);
        body.setClient(client);
        aiAttendanceService.loginVerifyCode(body).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {

                HealthNetConfig.getInstance().setUserID(loginBean.getUserId());
                HealthNetConfig.getInstance().setAccess_token(loginBean.getAccess_token());
                HealthNetConfig.getInstance().setRefreshToken(loginBean.getRefreshToken());

                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, ErrorApi.Success, loginBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, errorApi, null));
            }
        });
    }


    /**
     * Adds registrationId and client after timeZone, matching the eight-argument LoginBody
     * constructor; the session is stored as in the other logins.
     */
    public void login(String mobile, String email, String password, String lang, String timeZone, String registrationId, String client) {
        aiAttendanceService.login(new LoginBody(mobile, email, password, "android", lang, timeZone, registrationId, client)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {

                HealthNetConfig.getInstance().setUserID(loginBean.getUserId());
                HealthNetConfig.getInstance().setAccess_token(loginBean.getAccess_token());
                HealthNetConfig.getInstance().setRefreshToken(loginBean.getRefreshToken());

                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, ErrorApi.Success, loginBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Login, errorApi, null));
            }
        });
    }

    public void change_mobile(String mobile, String verifycode) {
        // The access token is read from HealthNetConfig when this method runs, before
        // subscription. A refresh that finishes later does not change the token this request
        // carries.
        aiAttendanceService.change_mobile(HealthNetConfig.getInstance().getAccess_token(), mobile, verifycode).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangeMobile, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangeMobile, errorApi, null));
            }
        });

    }

    public void change_email(String mail, String verifycode) {
        // Sends the new address with its verification code and the stored access token. The result
        // is reported as ChangeEmail with the service's Boolean.
        aiAttendanceService.change_email(HealthNetConfig.getInstance().getAccess_token(), mail, verifycode).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangeEmail, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangeEmail, errorApi, null));
            }
        });

    }

    public void change_password(String oldPassword, String newPassword) {
        // Besides the access token, the body carries the user id stored at login along with the
        // old and new passwords. If no login has run in this process, that id is whatever
        // HealthNetConfig holds.
        aiAttendanceService.change_password(HealthNetConfig.getInstance().getAccess_token(), new ChangePWBody(HealthNetConfig.getInstance().getUserID(), oldPassword, newPassword)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangePassword, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangePassword, errorApi, null));
            }
        });
    }

    public void forget_password(String emailorphone) {
        // Sends the stored access token together with emailorphone as given. The result is
        // reported as ForgetPassword.
        aiAttendanceService.forget_password(HealthNetConfig.getInstance().getAccess_token(), emailorphone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ForgetPassword, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ForgetPassword, errorApi, null));
            }
        });
    }

    public void email_forget_password(String mail, String lang) {
        // Same "zh" fallback as getverifycodeForEmail. No access token is sent here, unlike
        // forget_password.
        if (TextUtils.isEmpty(lang))
            lang = "zh";
        aiAttendanceService.email_forget_password(mail, lang).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Email_ForgetPassword, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Email_ForgetPassword, errorApi, null));
            }
        });
    }

    public void change_username(String nickname) {
        // The nickname is sent exactly as passed, with no empty check, and the result is reported
        // as ChangeUsername.
        aiAttendanceService.change_username(HealthNetConfig.getInstance().getAccess_token(), nickname).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangeUsername, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ChangeUsername, errorApi, null));
            }
        });
    }

    /**
     * @param pageNum  从1开始
     * @param pageSize 从1-10
     * @param time     最近多少分钟的数据
     * @param timeZone 时区
     * @param version  接口版本
     */
    public void latest_datas(int pageNum, int pageSize, long time, String timeZone, String version) {
        // pageNum and pageSize are sent unchecked. Keeping the index 1-based and the size within
        // 1 to 10 is the caller's job.
        aiAttendanceService.latest_datas(HealthNetConfig.getInstance().getAccess_token(), pageNum, pageSize, time, timeZone, version).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<NewDataBean>() {
            @Override
            public void onSuccess(NewDataBean newDataBean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LatestDatas, ErrorApi.Success, newDataBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LatestDatas, errorApi, null));
            }
        });

    }

    /**
     * @param pageNum  从1开始
     * @param pageSize 从1-10
     * @param time     最近多少分钟的数据
     * @param timeZone 时区
     */
    public void latest_datas_dt270gt(int pageNum, int pageSize, long time, String timeZone) {
        // Follows the same paging rules as latest_datas but takes no version argument. The payload
        // is NewDT270Data and the tag is LatestDatas_dt270gt.
        aiAttendanceService.latest_datas_dt270gt(HealthNetConfig.getInstance().getAccess_token(), pageNum, pageSize, time, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<NewDT270Data>() {
            @Override
            public void onSuccess(NewDT270Data newDataBean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LatestDatas_dt270gt, ErrorApi.Success, newDataBean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LatestDatas_dt270gt, errorApi, null));
            }
        });
    }


    /**
     * deviceId, date, syncTime, timeZone and version go straight to the service with the stored
     * token. The result is a DatasHistoryBean under CurveDatas. The dt270gt and dt270kt variants
     * below take no version.
     */
    public void curve_datas(String deviceId, String date, long syncTime, String timeZone, String version) {
        aiAttendanceService.curve_datas(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, syncTime, timeZone, version).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DatasHistoryBean>() {
            @Override
            public void onSuccess(DatasHistoryBean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CurveDatas, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CurveDatas, errorApi, null));
            }
        });
    }

    public void curve_datas_dt270gt(String deviceId, String date, long syncTime, String timeZone) {
        // Same request shape without version. Only the service method, the DT270HistoryData
        // payload and the CurveDatas_dt270gt tag differ.
        aiAttendanceService.curve_datas_dt270gt(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, syncTime, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DT270HistoryData>() {
            @Override
            public void onSuccess(DT270HistoryData success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CurveDatas_dt270gt, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CurveDatas_dt270gt, errorApi, null));
            }
        });
    }

    public void curve_datas_dt270kt(String deviceId, String date, long syncTime, String timeZone) {
        // Mirrors curve_datas_dt270gt, using the dt270kt service call, a DT270KTHistoryData
        // payload and the CurveDatas_dt270kt tag.
        aiAttendanceService.curve_datas_dt270kt(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, syncTime, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DT270KTHistoryData>() {
            @Override
            public void onSuccess(DT270KTHistoryData dt270KTHistoryData) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CurveDatas_dt270kt, ErrorApi.Success, dt270KTHistoryData));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CurveDatas_dt270kt, errorApi, null));
            }
        });
    }

    public void export_data(String deviceId, String date, String timeZone) {
        // This overload fixes the language to an empty string, the version to "v2.4" and tempType
        // to 1. Use the six-argument overload to choose them.
        aiAttendanceService.export_data(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, "", timeZone, "v2.4", 1).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String success) {
                // The payload is the String the service returns, passed on unchanged.
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData, errorApi, null));
            }
        });
    }

    /**
     * language and version are sent as given. The result uses the same ExportData tag as the
     * short overload.
     */
    public void export_data(String deviceId, String date, String language, String timeZone, String version, int tempType) {
        aiAttendanceService.export_data(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, language, timeZone, version, tempType).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData, errorApi, null));
            }
        });
    }

    public void export_data_dt270gt(String deviceId, String date, String language, String timeZone, int tempType) {
        // This overload sends no endDate. It calls the shorter export_data_dt270gt on the
        // service, not the one used below.
        aiAttendanceService.export_data_dt270gt(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, language, timeZone, tempType).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData_dt270gt, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData_dt270gt, errorApi, null));
            }
        });
    }

    /**
     * endDate sits between date and language, and this calls the seven-argument
     * export_data_dt270gt on the service. Both overloads report ExportData_dt270gt, so the
     * listener cannot tell them apart by tag.
     */
    public void export_data_dt270gt(String deviceId, String date, String endDate, String language, String timeZone, int tempType) {
        aiAttendanceService.export_data_dt270gt(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, endDate, language, timeZone, tempType).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(String success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData_dt270gt, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.ExportData_dt270gt, errorApi, null));
            }
        });
    }

    public void days(String deviceId, String date, String timeZone) {
        // The payload is the List<String> that BaseObserver hands to onSuccess, passed on
        // unchanged under Days.
        aiAttendanceService.days(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Days, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Days, errorApi, null));
            }
        });
    }

    public void days_dt270gt(String deviceId, String date, String timeZone) {
        // Same as days but uses the days_dt270gt service call and the Days_dt270gt tag.
        aiAttendanceService.days_dt270gt(HealthNetConfig.getInstance().getAccess_token(), deviceId, date, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Days_dt270gt, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Days_dt270gt, errorApi, null));
            }
        });
    }


    public void add(String deviceId, String mac, String address, float longitude, float latitude, String deviceName, String deviceType, String bluetooth) {
        // The arguments must stay in this order to match this AddBody constructor. add_dt270gt
        // uses a different constructor that starts with sn and puts alias after the address
        // fields. Both take many Strings and two floats, so a swapped argument still compiles.
        aiAttendanceService.add(HealthNetConfig.getInstance().getAccess_token(), new AddBody(deviceId, mac, address, longitude, latitude, deviceName, deviceType, bluetooth)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Object>() {
            // The payload type is Object, so the listener gets the parsed value as it is.
            // add_dt270gt, by contrast, reports a Boolean.
            @Override
            public void onSuccess(Object success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Add, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Add, errorApi, null));
            }
        });
    }

    public void add_dt270gt(String sn, String nickname, float lon, float lat, String address, String alias_address, String alias, String measure_point) {
        // Tagged Add_dt270gt. The service method is add_dt270gt rather than add, even though both
        // take an AddBody.
        aiAttendanceService.add_dt270gt(HealthNetConfig.getInstance().getAccess_token(), new AddBody(sn, nickname, lon, lat, address, alias_address, alias, measure_point)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Add_dt270gt, ErrorApi.Success, b));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Add_dt270gt, errorApi, null));
            }
        });
    }


    public void getDevices_info(String mid) {
        // Looks up by mid and reports a DT270DeviceBean under GetDeviceInfo_dt270. Both the
        // payload type and the tag differ from devices_info_dt270gt below.
        aiAttendanceService.getDevices_info(HealthNetConfig.getInstance().getAccess_token(), mid).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DT270DeviceBean>() {
            @Override
            public void onSuccess(DT270DeviceBean dt270DeviceInfo) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.GetDeviceInfo_dt270, ErrorApi.Success, dt270DeviceInfo));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.GetDeviceInfo_dt270, errorApi, null));
            }
        });
    }

    public void devices_info() {
        // Without an argument the request carries only the token. The one-argument overload adds
        // mids, and both report DevicesInfo with a List<TestDeviceInfo>.
        aiAttendanceService.devices_info(HealthNetConfig.getInstance().getAccess_token()).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<List<TestDeviceInfo>>() {
            @Override
            public void onSuccess(List<TestDeviceInfo> success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo, errorApi, null));
            }
        });
    }

    public void devices_info(String mids) {
        // mids is sent as one String exactly as given. The result shares the DevicesInfo tag with
        // the no-argument overload.
        aiAttendanceService.devices_info(HealthNetConfig.getInstance().getAccess_token(), mids).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<List<TestDeviceInfo>>() {
            @Override
            public void onSuccess(List<TestDeviceInfo> success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo, errorApi, null));
            }
        });
    }

    public void devices_info_dt270gt(String mid) {
        // Returns a single DT270DeviceInfo, not a list, under DevicesInfo_dt270gt.
        aiAttendanceService.devices_info_dt270gt(HealthNetConfig.getInstance().getAccess_token(), mid).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DT270DeviceInfo>() {
            @Override
            public void onSuccess(DT270DeviceInfo dt270DeviceInfo) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo_dt270gt, ErrorApi.Success, dt270DeviceInfo));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo_dt270gt, errorApi, null));
            }
        });
    }

    public void devices_info_dt270kt(String mid) {
        // Same as devices_info_dt270gt but calls devices_info_dt270kt, with a DT270KTDeviceInfo
        // payload and the DevicesInfo_dt270kt tag.
        aiAttendanceService.devices_info_dt270kt(HealthNetConfig.getInstance().getAccess_token(), mid).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DT270KTDeviceInfo>() {
            @Override
            public void onSuccess(DT270KTDeviceInfo dt270KTDeviceInfo) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo_dt270kt, ErrorApi.Success, dt270KTDeviceInfo));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DevicesInfo_dt270kt, errorApi, null));
            }
        });
    }


    public void set_parameter_dt270gt(DT270Parameter dt270Parameter) {
        // The caller builds the DT270Parameter. This method adds only the stored access token and
        // reports the Boolean under SetParameter_dt270gt.
        aiAttendanceService.set_parameter_dt270gt(HealthNetConfig.getInstance().getAccess_token(), dt270Parameter).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.SetParameter_dt270gt, ErrorApi.Success, b));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.SetParameter_dt270gt, errorApi, null));
            }
        });
    }

    public void set_parameter_dt270kt(DT270KTParameter dt270KTParameter) {
        // Same pattern for DT270KTParameter. It calls set_parameter_dt270kt and reports under
        // SetParameter_dt270kt.
        aiAttendanceService.set_parameter_dt270kt(HealthNetConfig.getInstance().getAccess_token(), dt270KTParameter).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.SetParameter_dt270kt, ErrorApi.Success, b));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.SetParameter_dt270kt, errorApi, null));
            }
        });
    }

    public void push_config_info(String mac) {
        // Reads push settings keyed by mac and reports a PushData. set_push_config writes a
        // PushConfigBean, so the read and write use different types.
        aiAttendanceService.push_config_info(HealthNetConfig.getInstance().getAccess_token(), mac).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<PushData>() {
            @Override
            public void onSuccess(PushData s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.PushConfigInfo, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.PushConfigInfo, errorApi, null));
            }
        });
    }

    public void set_push_config(PushConfigBean pushConfigBean) {
        // Sends the caller's PushConfigBean with the stored token. The Boolean result is reported
        // under Set_push_config.
        aiAttendanceService.set_push_config(HealthNetConfig.getInstance().getAccess_token(), pushConfigBean).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Set_push_config, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Set_push_config, errorApi, null));
            }
        });
    }

    public void dt270_alerts(String mid, String date, String timeZone) {
        // Asks for alerts for mid on date in timeZone. The payload is a DT270AlartBean and the tag
        // is DT270Alerts.
        aiAttendanceService.dt270_alerts(HealthNetConfig.getInstance().getAccess_token(), mid, date, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<DT270AlartBean>() {
            @Override
            public void onSuccess(DT270AlartBean s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DT270Alerts, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DT270Alerts, errorApi, null));
            }
        });
    }

    public void amount(String mid, String date, String timeZone) {
        // Takes the same mid, date and timeZone arguments as dt270_alerts, but the payload is an
        // Integer under DT270Amount.
        aiAttendanceService.amount(HealthNetConfig.getInstance().getAccess_token(), mid, date, timeZone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DT270Amount, ErrorApi.Success, integer));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DT270Amount, errorApi, null));
            }
        });
    }

    public void measure_point(String mid, String nickname, float lon, float lat, String address) {
        // Packs the five values into a TestDeviceInfo, the same type the devices_info calls
        // return, and sends it as the body. The result is reported under MeasurePoint.
        aiAttendanceService.measure_point(HealthNetConfig.getInstance().getAccess_token(), new TestDeviceInfo(mid, nickname, lon, lat, address)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.MeasurePoint, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.MeasurePoint, errorApi, null));
            }
        });
    }

    public void remove(String deviceId) {
        // Removes by deviceId using the stored token. The Boolean result is reported under Remove.
        aiAttendanceService.remove(HealthNetConfig.getInstance().getAccess_token(), deviceId).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Remove, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Remove, errorApi, null));
            }
        });
    }

    public void read(String mid, List<Long> ids) {
        // ReadBody carries mid and the id list exactly as given; an empty list is not checked. The
        // Integer result is reported under DT270Read.
        aiAttendanceService.read(HealthNetConfig.getInstance().getAccess_token(), new ReadBody(mid, ids)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DT270Read, ErrorApi.Success, integer));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DT270Read, errorApi, null));
            }
        });
    }

    public void delete_datas(String mid, List<Long> ids) {
        // Shares the service delete_data call with delete_data below but reports DeleteDatas, so a
        // listener can tell the two apart by tag.
        aiAttendanceService.delete_data(HealthNetConfig.getInstance().getAccess_token(), new DeleteBody(mid, ids)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DeleteDatas, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DeleteDatas, errorApi, null));
            }
        });
    }

    public void delete_data(String mid, Long id) {
        // Wraps the single id in a one-element list, so 42 becomes [42] and the same DeleteBody
        // form serves both methods. A null id becomes a list holding null, since ArrayList accepts
        // null.
        List<Long> idList = new ArrayList<>();
        idList.add(id);
        aiAttendanceService.delete_data(HealthNetConfig.getInstance().getAccess_token(), new DeleteBody(mid, idList)).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer s) {
                // The singular DeleteData tag distinguishes this result from the list-based
                // delete_datas.
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DeleteData, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.DeleteData, errorApi, null));
            }
        });
    }


    /**
     * Sends a fault report. The deviceId, description, happenedTime and contact are passed as
     * separate arguments, next to a map with one file part for each path in the list.
     */
    public void faultsubmit(List<String> paths, String deviceId, String description, long happenedTime, String contact) {
        // the part name carries the file name so the server sees each entry as a file upload
        Map<String, RequestBody> mapBody = new HashMap<>();
        // An empty list gives a multipart request with no part, which OkHttp cannot build: it
        // fails as an error and nothing is sent. A null list fails here, before any request is made.
        for (String path : paths) {
            File file = new File(path);
            MediaType mediaType = MediaType.parse("image/*");
            // A RequestBody made from a File reads the file only when the body is written during
            // the request. A missing or unreadable path therefore fails at send time, not here.
            RequestBody fileData = RequestBody.create(mediaType, file);
            // For the path /sdcard/a.jpg the key becomes file"; filename="a.jpg. Keys depend on
            // the file name alone, so two paths ending in the same name share one key and the
            // later put replaces the earlier part.
            mapBody.put("file\"; filename=\"" + file.getName(), fileData);
        }

        // The request is built only after the loop has added every part. The service's Boolean is
        // reported under Faultsubmit.
        aiAttendanceService.faultsubmit(HealthNetConfig.getInstance().getAccess_token(), deviceId, description, happenedTime, contact, mapBody).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean s) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Faultsubmit, ErrorApi.Success, s));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Faultsubmit, errorApi, null));
            }
        });
    }

    public void phones() {
        // Reads a List<String> under Phones, using only the stored token.
        aiAttendanceService.phones(HealthNetConfig.getInstance().getAccess_token()).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> phones) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Phones, ErrorApi.Success, phones));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Phones, errorApi, null));
            }
        });
    }

    public void add_phone(String phone) {
        // Sends one phone string as given with the stored token. The result is reported under
        // Add_phone.
        aiAttendanceService.add_phone(HealthNetConfig.getInstance().getAccess_token(), phone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Add_phone, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Add_phone, errorApi, null));
            }
        });
    }

    public void remove_phone(String phone) {
        // Same shape as add_phone, calling remove_phone and reporting under Remove_phone.
        aiAttendanceService.remove_phone(HealthNetConfig.getInstance().getAccess_token(), phone).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Remove_phone, ErrorApi.Success, success));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Remove_phone, errorApi, null));
            }
        });
    }

    /**
     * Downloads url and saves the body as filename inside the directory dir. Marked for API
     * level 24 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void loadFileToPath(String url, String dir, String filename) {
        // Observes on Schedulers.io() instead of defaultSchedulers, so the save and the LoadFile
        // callback both run on an io thread. A listener must switch threads itself before touching
        // views.
        aiAttendanceService.download(url).subscribeOn(Schedulers.computation()).observeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            // Left empty because success is reported from onNext once the file is saved, so
            // completion has nothing to add.
            @Override
            public void onCompleted() {

            }

            // This observer is not a BaseObserver, so the error is mapped here with
            // RxExceptionUtil.exceptionHandler. The payload is the exception message instead of
            // null.
            @Override
            public void onError(Throwable e) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LoadFile, RxExceptionUtil.exceptionHandler(e), e.getMessage()));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // bytes() reads the whole body into memory before anything is written, so a
                    // download needs that much heap. A read failure jumps to the outer catch.
                    byte[] data = responseBody.bytes();
                    try {
                        // A save failure lands in the inner catch. Both catches report
                        // Unknown_Error with the exception message as payload.
                        FileUtils.saveFile(data, dir, filename);
                        // The success payload is the dir argument exactly as passed in.
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LoadFile, ErrorApi.Success, dir));
                    } catch (IOException e) {
                        // The stack trace is printed as well as reported, so the failure also
                        // shows in the log output.
                        e.printStackTrace();
                        if (requestListener != null)
                            requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LoadFile, ErrorApi.Unknown_Error, e.getMessage()));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (requestListener != null)
                        requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.LoadFile, ErrorApi.Unknown_Error, e.getMessage()));
                }

            }
        });
    }

    /**
     * 首次登录设置密码
     *
     * @param mobile
     * @param email
     * @param password
     */
    public void setPasswordFirst(String mobile, String email, String password) {
        // The body is filled through setters with password, mobile and email only. The stored
        // access token is sent alongside, so a session must already exist.
        SetPasswrodBody setPasswrodBody = new SetPasswrodBody();
        setPasswrodBody.setPassword(password);
        setPasswrodBody.setMobile(mobile);
        setPasswrodBody.setEmail(email);
        aiAttendanceService.setPassword(HealthNetConfig.getInstance().getAccess_token(), setPasswrodBody).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.SetPassword, ErrorApi.Success, aBoolean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.SetPassword, errorApi, null));
            }
        });

    }

    /**
     * 校验验证码是否正确
     *
     * @param account    邮箱或手机号
     * @param verifyCode 验证码
     */
    public void checkVerifyCode(String account, String verifyCode) {
        // Needs no token: account and code go in the body, and the server's Boolean comes back
        // under CheckVerifyCode.
        CheckVerifyCodeBody body = new CheckVerifyCodeBody();
        body.setAccount(account);
        body.setVerifycode(verifyCode);
        aiAttendanceService.checkVerifyCode(body).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CheckVerifyCode, ErrorApi.Success, aBoolean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.CheckVerifyCode, errorApi, null));
            }
        });
    }

    /**
     * 验证token是否过期
     */
    public void tokenVerify() {
        // Both values come from HealthNetConfig and travel in the body rather than as a separate
        // token argument. Nothing is stored on success; the listener only gets the Boolean.
        TokenVerifyBody body = new TokenVerifyBody(HealthNetConfig.getInstance().getUserID(), HealthNetConfig.getInstance().getAccess_token());
        aiAttendanceService.tokenVerify(body).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.TokenVerify, ErrorApi.Success, aBoolean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.TokenVerify, errorApi, null));
            }
        });
    }

    /**
     * 刷新token
     */
    public void refreshToken() {
        // Sends the stored user id and refresh token; the access token is not part of this
        // request.
        RefreshTokenBody refreshTokenBody = new RefreshTokenBody(HealthNetConfig.getInstance().getUserID(), HealthNetConfig.getInstance().getRefreshToken());
        aiAttendanceService.refreshToken(refreshTokenBody).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<RefreshTokenData>() {
            @Override
            public void onSuccess(RefreshTokenData refreshTokenData) {
                // When the payload is null the stored tokens are kept, yet the listener still
                // receives Success with null. A Success here does not by itself mean new tokens
                // were stored.
                if (refreshTokenData != null) {
                    // Both tokens are replaced before the listener runs, so calls it starts use
                    // the new access token. This bean's getter is getRefresh_token, while
                    // LoginBean uses getRefreshToken.
                    HealthNetConfig.getInstance().setAccess_token(refreshTokenData.getAccess_token());
                    HealthNetConfig.getInstance().setRefreshToken(refreshTokenData.getRefresh_token());
                }
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.RefreshToken, ErrorApi.Success, refreshTokenData));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.RefreshToken, errorApi, null));
            }
        });
    }

    /**
     * 解除绑定
     *
     * @param mobile
     * @param verifyCode
     * @param email
     */
    public void removeAuthorization(String mobile, String verifyCode, String email) {
        // Mobile, email and verification code are set on the body, and the stored access token is
        // sent with it. The result is reported as RemoveAuthorization.
        RemoveAuthorizationBody body = new RemoveAuthorizationBody();
        body.setMobile(mobile);
        body.setEmail(email);
        body.setVerifycode(verifyCode);
        aiAttendanceService.removeAuthorization(HealthNetConfig.getInstance().getAccess_token(), body).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.RemoveAuthorization, ErrorApi.Success, aBoolean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.RemoveAuthorization, errorApi, null));
            }
        });
    }

    public void logout() {
        // Sends the stored access token. On success, the user id and tokens kept in
        // HealthNetConfig are left as they are.
        aiAttendanceService.logout(HealthNetConfig.getInstance().getAccess_token()).subscribeOn(Schedulers.computation()).observeOn(defaultSchedulers).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Logout, ErrorApi.Success, aBoolean));
            }

            @Override
            public void onFailure(Throwable e, ErrorApi errorApi) {
                if (requestListener != null)
                    requestListener.CemNetworkResponse(new ConnectMsgObj(RequestEnum.Logout, errorApi, null));
            }
        });
    }


    /**
     * 请求结果的监听
     */
    public interface RequestListener {
        /**
         * Called for each result with the RequestEnum tag, the ErrorApi code and the payload;
         * ErrorApi.Success marks a success. It runs on defaultSchedulers, except LoadFile results,
         * which arrive on an io thread.
         */
        void CemNetworkResponse(ConnectMsgObj obj);

    }
}
