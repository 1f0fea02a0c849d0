/*
 * Pairs the user id with the refresh token, both fixed at construction.
 */
package com.example.cem.temyunhttp.body;

/**
 * 刷新 token 请求体
 */
public class RefreshTokenBody {

    private String userId;
    private String refreshToken;

    public RefreshTokenBody(String userId, String refreshToken) {
        this.userId = userId;
        this.refreshToken = refreshToken;
    }
}
