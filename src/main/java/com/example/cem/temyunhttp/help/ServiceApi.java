/*
 * Holds the server base URL, the network timeout and the relative paths of every server endpoint:
 * account and verification, temperature data and reports, device binding and settings, push
 * settings and alarms. The paths are compile-time constants, so they can be used as Retrofit
 * annotation values; baseUrl is not final and cannot.
 */
package com.example.cem.temyunhttp.help;

public class ServiceApi {
    /**
     * RetrofitUtils reads this only when it first builds the shared Retrofit, so set it before
     * that; later changes do not reach the built instance.
     */
    public static String baseUrl = "http://172.16.18.87:30071/";

    /**
     * In seconds; RetrofitUtils uses it for read, connect and write timeouts alike.
     */
    public static final long DEFAULT_TIME = 15;
    //获取验证码
    public static final String getverifycode = "/v1/sms/getverifycode";//发送短信
    /**
     * Email counterpart of getverifycode above.
     */
    public static final String getVerifyCodeEmail = "/v1/email/getverifycode";//通过邮箱发送验证码
    //用户注册
    public static final String register = "/v1/users/register";

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path
     * segment in baseUrl. With a base of host plus /, this one becomes host/v1/users/login.
     */
    public static final String login = "/v1/users/login";

    public static final String loginVerifyCode = "/v1/users/verifycode/login";

    public static final String set_password = "/v1/users/password/first";
    public static final String checkVerifyCode = "/v1/users/verifycode/check";
    public static final String change_mobile = "/v1/users/change_mobile";
    public static final String change_email = "/v1/users/change_email";

    //更改用户密码
    public static final String change_password = "/v1/users/change_password";
    //       忘记密码
    public static final String forget_password = "/v1/users/forget_password";
    //       邮箱账号忘记密码
    public static final String email_forget_password = "/v1/users/email/forget_password";
    //更改用户名
    public static final String change_username = "/v1/users/change_username";
    //获取体温机最新的一条数据及统计数据
    public static final String latest_datas = "/v1/data/latest/latest_datas";
    /**
     * Device-specific variants live under /v1/dt270gt.
     */
    public static final String latest_datas_dt270gt = "/v1/dt270gt/data/latest/latest_datas";

    //获取体温机曲线图的数据及统计数据
    public static final String curve_datas = "/v1/data/history/curve_datas";
    public static final String curve_datas_dt270gt = "/v1/dt270gt/data/history/curve_datas";
    /**
     * KT variants have no root of their own: they sit under /v1/dt270gt with an extra kt segment.
     */
    public static final String curve_datas_dt270kt = "/v1/dt270gt/data/history/kt/curve_datas";

    //导出报表
    public static final String export_data = "/v1/data/history/export_data";
    public static final String export_data_dt270gt = "/v1/dt270gt/data/history/export_data";

    //日历界面，查询某月有数据的日历。
    public static final String days = "/v1/data/history/month/days";
    public static final String days_dt270gt = "/v1/dt270gt/data/history/month/days";

    //添加测温设备
    public static final String add = "/v1/devices/setting/add";

    // 获取测温设备的信息
    public static final String getDevices_info = "/v1/dt270gt/devices/devices_info";

    //    体温枪信息
    public static final String devices_info = "/v1/devices/setting/devices_info";

    //    体温机信息
    public static final String devices_info_dt270gt = "/v1/dt270gt/devices/setting/devices_info";
    /**
     * KT counterpart of devices_info_dt270gt.
     */
    public static final String devices_info_dt270kt = "/v1/dt270gt/devices/kt/setting/devices_info";

    //设置设备重要参数
    public static final String set_parameter_dt270gt = "/v1/dt270gt/devices/setting/device";
    public static final String set_parameter_dt270kt = "/v1/dt270gt/devices/kt/setting/device";

    //获取设备推送设置信息
    public static final String push_config_info = "/v1/dt270gt/devices/setting/push_config_info";

    //设备设置推送配置
    public static final String set_push_config = "/v1/dt270gt/devices/setting/push_config";

    //DT-270根据设备获取报警消息列表
    public static final String dt270_alerts = "/v1/dt270gt/data/alarms/alerts";

    /**
     * The unread-amount and read paths share the alarms prefix.
     */
    public static final String amount = "/v1/dt270gt/data/alarms/unread/amount";
    public static final String read = "/v1/dt270gt/data/alarms/user/read";

    //移除绑定测温设备
    public static final String remove = "/v1/devices/setting/remove";
    //故障提交
    public static final String faultsubmit = "/v1/devices/setting/faultsubmit";
    //更改测温设备别名
    public static final String measure_point = "/v1/devices/setting/update/measure_point";
    //注销用户
    public static final String removeAuthorization = "/v1/users/remove";
    /**
     * Phone list, add and remove share the /v1/users prefix.
     */
    public static final String phones = "/v1/users/phones";
    public static final String add_phone = "/v1/users/add_phone";
    public static final String remove_phone = "/v1/users/remove_phone";
    /**
     * Token verify and refresh both sit under access_token.
     */
    public static final String tokenVerify = "/v1/users/access_token/verify";
    public static final String refreshToken = "/v1/users/access_token/refresh";

    //删除体温数据
    public static final String delete_data = "/v1/data/history/delete_data";
    //退出登录
    public static final String logout = "/v1/users/logout";
}
