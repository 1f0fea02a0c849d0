/*
 * Pairs the user id with an access token; the parameter accessToken is stored in the field
 * access_token.
 */
package com.example.cem.temyunhttp.body;

/**
 * 校验 token 请求体
 */
public class TokenVerifyBody {

    private String userId;
    private String access_token;

    public TokenVerifyBody(String userId, String accessToken) {
        this.userId = userId;
        this.access_token = accessToken;
    }
}
