/*
 * Declares the Retrofit description of the cloud HTTP API: account login, registration,
 * verification codes and profile edits; device binding, settings and removal; latest readings,
 * daily curves, month day lists, alarms and exports for two device families; push configuration;
 * multipart fault reports; and raw file download. Retrofit builds the implementation from the
 * annotations, and each method returns an RxJava 1 Observable that sends its request only when
 * subscribed. Every endpoint except download wraps its payload in BaseResponse. Authenticated
 * calls carry the session token, obtained from login or refreshToken, as the access_token query
 * parameter.
 */
package com.example.cem.temyunhttp.base;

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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the configured base
 * URL and drops any path segment the base URL has. Object query parameters passed as null are left
 * out of the URL, while int and long parameters are always sent. Nothing here runs until an
 * Observable is subscribed, so the caller picks threads with subscribeOn and observeOn.
 */
public interface AiAttendanceService {

    /**
     * 新设备登录
     *
     * @param body
     * @return
     */
    @POST("/v1/users/login")
    Observable<BaseResponse<LoginBean>> login(@Body LoginBody body);

    /**
     * Fetches one DT270GT device's information under the dt270gt prefix. Unlike
     * devices_info_dt270gt below, the path has no setting segment and the payload is a single
     * DT270DeviceBean. A null deviceid is dropped from the query rather than sent empty.
     */
    @GET("/v1/dt270gt/devices/devices_info")
    Observable<BaseResponse<DT270DeviceBean>> getDevices_info(@Query("access_token") String token,
                                                              @Query("deviceId") String deviceid);

    /**
     * 新验证码登录
     *
     * @param body
     * @return
     */
    @POST("/v1/users/verifycode/login")
    Observable<BaseResponse<LoginBean>> loginVerifyCode(@Body LoginBody body);

    /**
     * 新最新数据
     *
     * @param access_token
     * @param pageNum
     * @param pageSize
     * @param time
     * @param timeZone
     * @return
     */
    @GET("/v1/data/latest/latest_datas")
    Observable<BaseResponse<NewDataBean>> latest_datas(@Query("access_token") String access_token,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("time") long time,
                                                       @Query("timeZone") String timeZone,
                                                       @Query("version") String version);

    /**
     * DT270GT 最新数据, 与 latest_datas 相同的参数但不带 version
     */
    @GET("/v1/dt270gt/data/latest/latest_datas")
    Observable<BaseResponse<NewDT270Data>> latest_datas_dt270gt(@Query("access_token") String access_token,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("time") long time,
                                                                @Query("timeZone") String timeZone);

    /**
     * 新历史数据
     *
     * @param access_token
     * @param deviceId
     * @param date
     * @param syncTime
     * @param timeZone
     * @return
     */
    @GET("/v1/data/history/curve_datas")
    Observable<BaseResponse<DatasHistoryBean>> curve_datas(@Query("access_token") String access_token,
                                                           @Query("deviceId") String deviceId,
                                                           @Query("date") String date,
                                                           @Query("syncTime") long syncTime,
                                                           @Query("timeZone") String timeZone,
                                                           @Query("version") String version);

    /**
     * 新刷新用户token
     *
     * @param body
     * @return
     */
    @POST("/v1/users/access_token/refresh")
    Observable<BaseResponse<RefreshTokenData>> refreshToken(@Body RefreshTokenBody body);

    /**
     * 新验证验证码正确性
     *
     * @param body
     * @return
     */
    @POST("/v1/users/verifycode/check")
    Observable<BaseResponse<Boolean>> checkVerifyCode(@Body CheckVerifyCodeBody body);

    /**
     * 新注册用户
     *
     * @param body
     * @return
     */
    @POST("/v1/users/register")
    Observable<BaseResponse<RegisterBean>> register(@Body RegisterBody body);

    /**
     * 新用户登出
     *
     * @param access_token
     * @return
     */
    @POST("/v1/users/logout")
    Observable<BaseResponse<Boolean>> logout(@Query("access_token") String access_token);

    /**
     * 新邮箱获取校验码
     *
     * @param email
     * @param language
     * @return
     */
    @GET("/v1/email/getverifycode")
    Observable<BaseResponse<Boolean>> getverifycodeForEmail(@Query("account") String email,
                                                            @Query("language") String language);

    /**
     * 新手机获取校验码
     *
     * @param mobile
     * @return
     */
    @GET("/v1/sms/getverifycode")
    Observable<BaseResponse<Boolean>> getverifycode(@Query("mobile") String mobile);

    /**
     * 新验证token是否过期
     *
     * @param body
     * @return
     */
    @POST("/v1/users/access_token/verify")
    Observable<BaseResponse<Boolean>> tokenVerify(@Body TokenVerifyBody body);

    /**
     * 新修改用户信息接口 - 密码
     *
     * @param access_token
     * @param body
     * @return
     */
    @POST("/v1/users/change_password")
    Observable<BaseResponse<Boolean>> change_password(@Query("access_token") String access_token,
                                                      @Body ChangePWBody body);

    /**
     * 新修改用户信息接口 - username
     *
     * @param access_token
     * @param username
     * @return
     */
    @GET("/v1/users/change_username")
    Observable<BaseResponse<Boolean>> change_username(@Query("access_token") String access_token,
                                                      @Query("username") String username);

    /**
     * 新修改用户信息接口-手机号
     *
     * @param access_token
     * @param mobile
     * @param verifycode
     * @return
     */
    @GET("/v1/users/change_mobile")
    Observable<BaseResponse<Boolean>> change_mobile(@Query("access_token") String access_token,
                                                    @Query("mobile") String mobile,
                                                    @Query("verifycode") String verifycode);

    /**
     * 新获取用户的手机列表
     *
     * @param access_token
     * @return
     */
    @GET("/v1/users/phones")
    Observable<BaseResponse<List<String>>> phones(@Query("access_token") String access_token);

    /**
     * 新修改用户信息接口 - 邮箱
     *
     * @param access_token
     * @param email
     * @param verifycode
     * @return
     */
    @GET("/v1/users/change_email")
    Observable<BaseResponse<Boolean>> change_email(@Query("access_token") String access_token,
                                                   @Query("mobile") String email,
                                                   @Query("verifycode") String verifycode);

    /**
     * 新添加用户手机或邮件
     *
     * @param access_token
     * @param account
     * @return
     */
    @GET("/v1/users/add_phone")
    Observable<BaseResponse<Boolean>> add_phone(@Query("access_token") String access_token,
                                                @Query("mobile") String account);

    /**
     * 新删除用户手机或邮件
     *
     * @param access_token
     * @param mobile
     * @return
     */
    @GET("/v1/users/remove_phone")
    Observable<BaseResponse<Boolean>> remove_phone(@Query("access_token") String access_token,
                                                   @Query("mobile") String mobile);

    /**
     * 新忘记密码
     *
     * @param access_token
     * @param account
     * @return
     */
    @GET("/v1/users/forget_password")
    Observable<BaseResponse<Boolean>> forget_password(@Query("access_token") String access_token,
                                                      @Query("mobile") String account);

    /**
     * 新忘记邮箱
     *
     * @param account
     * @param language
     * @return
     */
    @GET("/v1/users/email/forget_password")
    Observable<BaseResponse<Boolean>> email_forget_password(@Query("email") String account,
                                                            @Query("language") String language);

    /**
     * 新获取设备绑定信息
     *
     * @param access_token
     * @param deviceId     例如A00100A00002MO
     * @return
     */
    @GET("/v1/devices/setting/devices_info")
    Observable<BaseResponse<List<TestDeviceInfo>>> devices_info(@Query("access_token") String access_token,
                                                                @Query("deviceId") String deviceId);

    /**
     * DT270GT form of the device settings lookup: it uses the same query keys as devices_info, but
     * a dt270gt path, and it returns one DT270DeviceInfo instead of a list.
     */
    @GET("/v1/dt270gt/devices/setting/devices_info")
    Observable<BaseResponse<DT270DeviceInfo>> devices_info_dt270gt(@Query("access_token") String access_token,
                                                                   @Query("deviceId") String deviceId);

    /**
     * Same lookup for the KT model of the DT270 family; the path adds a kt segment and the payload
     * type is DT270KTDeviceInfo.
     */
    @GET("/v1/dt270gt/devices/kt/setting/devices_info")
    Observable<BaseResponse<DT270KTDeviceInfo>> devices_info_dt270kt(@Query("access_token") String access_token,
                                                                     @Query("deviceId") String deviceId);

    /**
     * Posts the whole DT270Parameter object as the request body through the configured converter,
     * with the token in the query; the Boolean result comes back wrapped in BaseResponse.
     */
    @POST("/v1/dt270gt/devices/setting/device")
    Observable<BaseResponse<Boolean>> set_parameter_dt270gt(@Query("access_token") String access_token,
                                                            @Body DT270Parameter dt270Parameter);

    /**
     * KT counterpart of the settings write, with a kt path segment and a DT270KTParameter body;
     * the caller must choose between this and set_parameter_dt270gt by device model, since each
     * path is paired with its own body type.
     */
    @POST("/v1/dt270gt/devices/kt/setting/device")
    Observable<BaseResponse<Boolean>> set_parameter_dt270kt(@Query("access_token") String access_token,
                                                            @Body DT270KTParameter dt270Parameter);

    /**
     * 新获取设备绑定信息
     *
     * @param access_token
     * @return
     */
    @GET("/v1/devices/setting/devices_info")
    Observable<BaseResponse<List<TestDeviceInfo>>> devices_info(@Query("access_token") String access_token);

    /**
     * 添加设备
     *
     * @param access_token
     * @param body
     * @return
     */
    @POST("/v1/devices/setting/add")
    Observable<BaseResponse<Object>> add(@Query("access_token") String access_token,
                                         @Body AddBody body);

    /**
     * Posts to the same add path as add but declares the payload as Boolean instead of Object, so
     * the converter parses the result as a boolean; the two methods differ only in how the
     * response is typed.
     */
    @POST("/v1/devices/setting/add")
    Observable<BaseResponse<Boolean>> add_dt270gt(@Query("access_token") String access_token,
                                                  @Body AddBody body);

    /**
     * 删除设备
     *
     * @param access_token
     * @param deviceId
     * @return
     */
    @GET("/v1/devices/setting/remove")
    Observable<BaseResponse<Boolean>> remove(@Query("access_token") String access_token,
                                             @Query("deviceId") String deviceId);

    /**
     * 修改设备信息
     *
     * @param access_token
     * @param deviceInfo
     * @return
     */
    @POST("/v1/devices/setting/update/measure_point")
    Observable<BaseResponse<Boolean>> measure_point(@Query("access_token") String access_token,
                                                    @Body TestDeviceInfo deviceInfo);

    /**
     * 新如果用户使用默认密码，第一次登录之后需要调用该接口修改密码
     *
     * @param access_token
     * @param body
     * @return
     */
    @POST("/v1/users/password/first")
    Observable<BaseResponse<Boolean>> setPassword(@Query("access_token") String access_token,
                                                  @Body SetPasswrodBody body);


    /**
     * 权限移除
     *
     * @param access_token
     * @param body
     * @return
     */
    @POST("/v1/users/remove")
    Observable<BaseResponse<Boolean>> removeAuthorization(@Query("access_token") String access_token,
                                                          @Body RemoveAuthorizationBody body);

    /**
     * 新邮件导出（上传邮箱）
     *
     * @param access_token
     * @param deviceId
     * @param date
     * @param language
     * @param timeZone     例如”+8“
     * @param tempType     温度类型
     * @return
     */
    @GET("/v1/data/history/export_data")
    Observable<BaseResponse<String>> export_data(@Query("access_token") String access_token,
                                                 @Query("deviceId") String deviceId,
                                                 @Query("date") String date,
                                                 @Query("language") String language,
                                                 @Query("timeZone") String timeZone,
                                                 @Query("version") String version,
                                                 @Query("tempType") int tempType);


    /**
     * DT270GT daily curve history; the parameters match curve_datas without version, and syncTime,
     * being a long, is always sent.
     */
    @GET("/v1/dt270gt/data/history/curve_datas")
    Observable<BaseResponse<DT270HistoryData>> curve_datas_dt270gt(@Query("access_token") String access_token,
                                                                   @Query("deviceId") String deviceId,
                                                                   @Query("date") String date,
                                                                   @Query("syncTime") long syncTime,
                                                                   @Query("timeZone") String timeZone);

    /**
     * KT curve history, with the same parameters as curve_datas_dt270gt, a kt path segment and a
     * DT270KTHistoryData payload.
     */
    @GET("/v1/dt270gt/data/history/kt/curve_datas")
    Observable<BaseResponse<DT270KTHistoryData>> curve_datas_dt270kt(@Query("access_token") String access_token,
                                                                     @Query("deviceId") String deviceId,
                                                                     @Query("date") String date,
                                                                     @Query("syncTime") long syncTime,
                                                                     @Query("timeZone") String timeZone);


    /**
     * Gets the unread alarm amount for a device, date and time zone, returned as an Integer.
     */
    @GET("/v1/dt270gt/data/alarms/unread/amount")
    Observable<BaseResponse<Integer>> amount(@Query("access_token") String access_token,
                                             @Query("deviceId") String deviceId,
                                             @Query("date") String date,
                                             @Query("timeZone") String timeZone);

    /**
     * Sends ReadBody to the alarms user read endpoint; unlike most write calls here, the result is
     * an Integer rather than a Boolean.
     */
    @POST("/v1/dt270gt/data/alarms/user/read")
    Observable<BaseResponse<Integer>> read(@Query("access_token") String access_token,
                                           @Body ReadBody body);

    /**
     * Exports DT270GT history for one date and returns a String payload; tempType is an int and so
     * is always part of the query.
     */
    @GET("/v1/dt270gt/data/history/export_data")
    Observable<BaseResponse<String>> export_data_dt270gt(@Query("access_token") String access_token,
                                                         @Query("deviceId") String deviceId,
                                                         @Query("date") String date,
                                                         @Query("language") String language,
                                                         @Query("timeZone") String timeZone,
                                                         @Query("tempType") int tempType);

    /**
     * Overload of the export above that adds endDate between date and language. Both overloads hit
     * the same path, and Java picks one by argument count, seven here against six.
     */
    @GET("/v1/dt270gt/data/history/export_data")
    Observable<BaseResponse<String>> export_data_dt270gt(@Query("access_token") String access_token,
                                                         @Query("deviceId") String deviceId,
                                                         @Query("date") String date,
                                                         @Query("endDate") String endDate,
                                                         @Query("language") String language,
                                                         @Query("timeZone") String timeZone,
                                                         @Query("tempType") int tempType);


    /**
     * Requests the month days list for a device at the given date and time zone; each entry comes
     * back as a String.
     */
    @GET("/v1/data/history/month/days")
    Observable<BaseResponse<List<String>>> days(@Query("access_token") String access_token,
                                                @Query("deviceId") String deviceId,
                                                @Query("date") String date,
                                                @Query("timeZone") String timeZone);

    /**
     * Same month days request for DT270GT devices; only the dt270gt path prefix differs.
     */
    @GET("/v1/dt270gt/data/history/month/days")
    Observable<BaseResponse<List<String>>> days_dt270gt(@Query("access_token") String access_token,
                                                        @Query("deviceId") String deviceId,
                                                        @Query("date") String date,
                                                        @Query("timeZone") String timeZone);

    /**
     * Fetches DT270GT alarm alerts for a device, date and time zone as a single DT270AlartBean.
     */
    @GET("/v1/dt270gt/data/alarms/alerts")
    Observable<BaseResponse<DT270AlartBean>> dt270_alerts(@Query("access_token") String access_token,
                                                          @Query("deviceId") String deviceId,
                                                          @Query("date") String date,
                                                          @Query("timeZone") String timeZone);


    /**
     * 删除AP实时数据
     *
     * @param deleteBody
     * @return
     */
    @POST("/v1/data/history/delete_data")
    Observable<BaseResponse<Integer>> delete_data(@Query("access_token") String access_token, @Body DeleteBody deleteBody);

    /**
     * Reads a DT270GT device's push configuration as PushData. set_push_config below writes it
     * back as a PushConfigBean, so reading and writing use different types.
     */
    @GET("/v1/dt270gt/devices/setting/push_config_info")
    Observable<BaseResponse<PushData>> push_config_info(@Query("access_token") String access_token,
                                                        @Query("deviceId") String deviceId);

    /**
     * Posts the PushConfigBean as the body with the token in the query and returns a Boolean
     * result.
     */
    @POST("/v1/dt270gt/devices/setting/push_config")
    Observable<BaseResponse<Boolean>> set_push_config(@Query("access_token") String access_token,
                                                      @Body PushConfigBean set);

    /**
     * Fault report sent as a multipart POST. deviceId, description, happenedTime and contact
     * travel as URL query parameters, and only the map entries become body parts, each key used as
     * the part name and each RequestBody as its content.
     */
    @Multipart
    @POST("/v1/devices/setting/faultsubmit")
    Observable<BaseResponse<Boolean>> faultsubmit(@Query("access_token") String access_token,
                                                  @Query("deviceId") String deviceId,
                                                  @Query("description") String description,
                                                  @Query("happenedTime") long happenedTime,
                                                  @Query("contact") String contact,
                                                  @PartMap Map<String, RequestBody> photoList);



    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
