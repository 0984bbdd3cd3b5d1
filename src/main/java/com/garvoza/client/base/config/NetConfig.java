/*
 * Holds two server address constants: a root address and one separate endpoint.
 */
package com.garvoza.client.base.config;

public class NetConfig {
    public static final String JSB_ROOT = "https://api.ridehail.example/";
    public static final String GET_VERSION_INFO = "https://api.ridehail.example/passenger/appUp";
}
