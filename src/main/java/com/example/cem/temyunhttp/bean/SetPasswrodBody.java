/*
 * Request body filled through setters, with no getters; any field that is not set stays null.
 */
package com.example.cem.temyunhttp.bean;

/**
 * 首次设置密码的请求体
 */
public class SetPasswrodBody {

    private String password;
    private String mobile;
    private String email;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
