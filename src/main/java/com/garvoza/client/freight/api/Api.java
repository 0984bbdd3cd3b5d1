/*
 * Shares one object whose public fields are Retrofit proxies for Config.wxHost and Config.djHost.
 */
package com.garvoza.client.freight.api;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.HttpClient;

/**
 * Holds the freight Retrofit services, built on first use.
 */
public class Api {

    private static Api instance;

    public WxService wxService;

    public DjService djService;

    private Api() {
        wxService = HttpClient.getInstance().createApi(Config.wxHost, WxService.class);
        djService = HttpClient.getInstance().createApi(Config.djHost, DjService.class);
    }

    /**
     * Synchronized so concurrent first callers share one instance; Config changes made later don't
     * reach it.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
