/*
 * Holds the backend root address and the user points endpoint appended to it.
 */
package com.garvoza.client.personal.config;

public class NetConfig {

    public static final String JSB_ROOT = "https://api.backend.example/";

    /**
     * 获取用户的积分
     */
    public static final String GET_POINT = JSB_ROOT + "point/upoint";
}
