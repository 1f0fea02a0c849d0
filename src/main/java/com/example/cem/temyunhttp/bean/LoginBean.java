/*
 * Carries the login reply, and every field is read through a getter. userId and the refresh token
 * are the two values RefreshTokenBody takes to renew the access token.
 */
package com.example.cem.temyunhttp.bean;

/**
 * 登录返回: 用户id, token 和账号信息; password 只在账号设置过密码时不为空
 */
public class LoginBean {

    private String userId;
    private String access_token;
    private String refreshToken;
    private String mobile;
    private String username;
    private String password;

    public String getUserId() {
        return userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
