/*
 * Lazily built, process-wide holder of one DjService and one WxService, each created by HttpClient
 * against its own Config host; callers reach them through the public fields.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.HttpClient;

/**
 * Holds the base Retrofit services, built on first use from Config's hosts.
 */
public class Api {
    private static Api instance;

    public DjService djService;
    public WxService wxService;

    private Api() {
        djService = HttpClient.getInstance().createApi(Config.djHost, DjService.class);
        wxService = HttpClient.getInstance().createApi(Config.wxHost, WxService.class);
    }

    /**
     * The method is synchronized, so concurrent first calls still build only one Api and its
     * services.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
