/*
 * Login request body. Its constructors grow in length, and setters cover the remaining fields such
 * as the verify code. Each longer constructor repeats the shorter one's fields and adds more, and
 * any field that is not passed or set stays null. The setters cover mobile, verifycode, phoneType,
 * registrationId, lang, timeZone and client, but not email or password.
 */
package com.example.cem.temyunhttp.body;

/**
 * 登录请求体: 手机号或邮箱加 md5 密码, 或手机号加验证码
 */
public class LoginBody {

    private String mobile;
    private String email;
    private String password;
    /**
     * Set only through setVerifycode, because no constructor takes it.
     */
    private String verifycode;
    private String phoneType;
    private String lang;
    private String timeZone;
    private String registrationId;
    /**
     * Set only by the longest constructor or by setClient.
     */
    private String client;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public LoginBody() {
    }

    public LoginBody(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public LoginBody(String mobile, String email, String password) {
        this.mobile = mobile;
        this.email = email;
        this.password = password;
    }

    public LoginBody(String mobile, String email, String password, String phoneType, String lang, String timeZone) {
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.phoneType = phoneType;
        this.lang = lang;
        this.timeZone = timeZone;
    }

    public LoginBody(String mobile, String email, String password, String phoneType, String lang, String timeZone, String registrationId, String client) {
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.phoneType = phoneType;
        this.lang = lang;
        this.timeZone = timeZone;
        this.registrationId = registrationId;
        this.client = client;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
