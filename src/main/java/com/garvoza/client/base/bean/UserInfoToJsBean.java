package com.garvoza.client.base.bean;

/** The member handed to the H5 pages (loginCallback), written with fastjson through its getters. */
public class UserInfoToJsBean {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
