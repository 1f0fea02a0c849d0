/*
 * Holds one logged-in user's account data: a local Long id and string fields for user id, token,
 * mobile, username, password and email. UserInfoEntityDao stores it and keeps userId unique among
 * rows.
 */
package com.norribex.temconnect.entity;

/**
 * 登录用户
 */
public class UserInfoEntity {

    /**
     * Null until inserted, at which point the DAO sets it to the new row id.
     */
    private Long id;
    /**
     * Must differ between stored rows because the USER_ID column is declared UNIQUE.
     */
    private String userId;
    private String access_token;
    private String mobile;
    private String username;
    private String password;
    private String email;

    public UserInfoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
