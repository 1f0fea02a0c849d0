/*
 * Reply to a token refresh, carrying the new access and refresh tokens.
 */
package com.example.cem.temyunhttp.bean;

/**
 * 刷新token返回
 */
public class RefreshTokenData {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
