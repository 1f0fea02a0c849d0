/*
 * Names each kind of server request, with a human-readable label per constant. Names ending in
 * _dt270gt or _dt270kt mirror the device-specific path constants in ServiceApi.
 */
package com.example.cem.temyunhttp.help;

/**
 * 类介绍: 请求接口的类型
 */
public enum RequestEnum {

    /**
     * Inserting constants ahead of existing ones shifts their ordinal() values.
     */
    GetVerifyCode("获取验证码"),
    GetVerifyCodeEmail("通过邮箱获取验证码"),
    Register("用户注册"), Login("用户登录"), SetPassword("用户首次设置密码"), ChangeMobile("更改用户手机号"), ChangeEmail("更改用户邮箱"),

    ChangePassword("用户更改密码"), ForgetPassword("忘记密码"), Email_ForgetPassword("邮箱账户忘记密码"), ChangeUsername("更改用户名"),

    LatestDatas("获取测温设备最新一条数据及统计数据"),
    /**
     * Labels repeat across constants, as here, so a label cannot identify a constant; use name()
     * instead.
     */
    LatestDatas_dt270gt("获取测温设备最新一条数据及统计数据"),

    CurveDatas("获取测温设备历史曲线数据及统计数据"),
    CurveDatas_dt270gt("获取测温设备历史曲线数据及统计数据"),
    CurveDatas_dt270kt("获取测温设备历史曲线数据及统计数据"),

    ExportData("导出测温设备报表"),
    ExportData_dt270gt("导出测温设备报表"),

    Days("日历中某月的有数据的日历"),
    Days_dt270gt("日历中某月的有数据的日历"),

    Add("添加测温设备"),
    Add_dt270gt("添加测温设备"),
    DevicesInfo("获取测温设备信息"),
    GetDeviceInfo_dt270("DT-270(GT/KT)获取设备信息"),
    DevicesInfo_dt270gt("获取DT270GT设备设置信息"),
    DevicesInfo_dt270kt("获取DT270KT设备设置信息"),

    SetParameter_dt270gt("DT-270GT设置设备参数"),
    SetParameter_dt270kt("DT-270GT设置设备参数"),

    PushConfigInfo("获取设备推送设置信息"),

    Set_push_config("DT-270GT设置设备推送配置"),

    DT270Alerts("DT-270GT获取报警信息"),
    DT270Amount("DT-270(GT/KT)获取未读报警数目"),

    DT270Read("DT-270(GT/KT)标记报警信息已读"),

    MeasurePoint("更改测温设备别名"),

    Faultsubmit("测温设备故障提交"),

    LoadFile("下载文件"),

    Remove("移除测温设备"),

    Phones("用户获取已绑定的手机号"), Add_phone("用户添加手机号"), Remove_phone("用户移除手机号"),

    CheckVerifyCode("校验验证码是否正确"), TokenVerify("校验Token合法性"), RefreshToken("刷新Token"), RemoveAuthorization("注销用户"), Logout("退出登录"),

    DeleteDatas("删除体温数据"),

    DeleteData("删除体温数据")

    ;


    /**
     * Enum constructors are implicitly private; this stores the label passed by each constant.
     */
    private RequestEnum(String str) {
        this.requestType = str;
    }

    /**
     * Assigned only in the constructor.
     */
    private String requestType;

}
