/*
 * Registration request body with four constructors, each adding fields to the one before. Unlike
 * LoginBody it has no setters, so every value must be passed at construction, and the rest stay
 * null.
 */
package com.example.cem.temyunhttp.body;

/**
 * 注册请求体
 */
public class RegisterBody {

    private String mobile;
    private String password;
    private String verifycode;
    private String email;
    private String phoneType;
    private String lang;
    private String timeZone;
    private String registrationId;
    private String client;
    private String nickname;

    public RegisterBody(String mobile, String password, String verifycode) {
        this.mobile = mobile;
        this.password = password;
        this.verifycode = verifycode;
    }

    /**
     * Mind the order: email comes second here but fourth in the two longer constructors.
     */
    public RegisterBody(String mobile, String email, String password, String verifycode) {
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.verifycode = verifycode;
    }

    public RegisterBody(String mobile, String password, String verifycode, String email, String phoneType, String lang, String timeZone, String registrationId, String client) {
        this.mobile = mobile;
        this.password = password;
        this.verifycode = verifycode;
        this.email = email;
        this.phoneType = phoneType;
        this.lang = lang;
        this.timeZone = timeZone;
        this.registrationId = registrationId;
        this.client = client;
    }

    /**
     * Only this constructor sets nickname.
     */
    public RegisterBody(String mobile, String password, String verifycode, String email, String phoneType, String lang, String timeZone, String registrationId, String client, String nickname) {
        this.mobile = mobile;
        this.password = password;
        this.verifycode = verifycode;
        this.email = email;
        this.phoneType = phoneType;
        this.lang = lang;
        this.timeZone = timeZone;
        this.registrationId = registrationId;
        this.client = client;
        this.nickname = nickname;
    }
}
