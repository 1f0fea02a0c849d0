/*
 * Request body filled through setters; each field stays null until its setter is called.
 */
package com.example.cem.temyunhttp.body;

/**
 * 注销用户请求体
 */
public class RemoveAuthorizationBody {

    private String mobile;
    private String email;
    private String verifycode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
