/*
 * Holds one registered user: a local Long id plus access token, user id, mobile and username
 * strings, with plain accessors. RegisterBeanEntityDao stores it.
 */
package com.norribex.temconnect.entity;

/**
 * 注册返回的用户
 */
public class RegisterBeanEntity {

    /**
     * Null until the DAO assigns the row id on insert.
     */
    private Long id;
    private String access_token;
    private String userId;
    private String mobile;
    private String username;

    public RegisterBeanEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
