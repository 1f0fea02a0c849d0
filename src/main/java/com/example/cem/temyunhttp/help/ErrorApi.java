/*
 * Maps server and local result codes to messages, and getErrorApi finds the constant for a code by
 * scanning values() in order.
 */
package com.example.cem.temyunhttp.help;

/**
 * 请求结果码: E_ 开头的是服务器返回的码, L_ 开头的是本地网络异常
 */
public enum ErrorApi {

    Success("E_0000_0000", "操作成功"),
    PARAM_ERROR("E_0000_0400", "参数错误"),
    ACCOUNT_ERROR("E_0000_0101", "账号或密码错误"),
    ACCOUNT_EXIST("E_0000_0102", "账号已存在"),
    VERIFYCODE_ERROR("E_0000_0103", "验证码错误或已过期"),
    TOKEN_NULL("E_0000_0021", "登录信息不存在，请重新登录"),
    TOKEN_FAIL("E_0000_0022", "登录信息刷新失败，请重新登录"),
    TOKEN_TIMEOUT("E_0000_0402", "登录已过期，请重新登录"),
    TOKEN_ERROR("E_0000_0408", "登录信息无效，请重新登录"),

    Net_Error("L_0000_0001", "网络连接失败，请检查网络"),
    OutTime_Error("L_0000_0002", "网络连接超时"),
    Data_Error("L_0000_0003", "数据解析错误"),
    FilePath_Error("L_0000_0004", "文件路径错误"),
    ServerProcess_Error("L_0000_0005", "服务器处理请求失败"),
    Redirected_Error("L_0000_0006", "请求被重定向"),
    Unknown_Error("L_0000_0007", "未知错误");

    /**
     * Public, so callers read code and message directly, as BaseObserver does with Success.code.
     */
    public String code;
    public String message;

    ErrorApi(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * 按服务器返回的码查找, 未知的码归为 Unknown_Error
     */
    public static ErrorApi getErrorApi(String code) {
        for (ErrorApi errorApi : values()) {
            if (errorApi.code.equals(code)) {
                return errorApi;
            }
        }
        // Unmatched codes, null included, end here: a code of "E_9999" matches no constant and
        // yields Unknown_Error.
        return Unknown_Error;
    }
}
