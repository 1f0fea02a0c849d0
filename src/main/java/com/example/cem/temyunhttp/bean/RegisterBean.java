/*
 * Registration reply holding the access token, user id and account fields, all read-only through
 * getters; unlike LoginBean it has no refresh token.
 */
package com.example.cem.temyunhttp.bean;

/**
 * 注册返回
 */
public class RegisterBean {

    private String access_token;
    private String userId;
    private String mobile;
    private String username;

    public String getAccess_token() {
        return access_token;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }
}
