/*
 * Request body filled through setters; account and verifycode stay null until set.
 */
package com.example.cem.temyunhttp.body;

/**
 * 校验验证码请求体
 */
public class CheckVerifyCodeBody {

    private String account;
    private String verifycode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
