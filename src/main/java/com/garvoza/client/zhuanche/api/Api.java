/*
 * Keeps one shared instance holding three service interfaces, each made by HttpClient.createApi
 * against its own host from Config.
 */
package com.garvoza.client.zhuanche.api;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.HttpClient;

/**
 * 专车模块的 Retrofit 服务，首次使用时创建。
 */
public class Api {
    private static Api instance;

    public final DjService djService;
    public final ZcService zcService;
    public final WxService wxService;

    private Api() {
        HttpClient client = HttpClient.getInstance();
        djService = client.createApi(Config.djHost, DjService.class);
        zcService = client.createApi(Config.zcHost, ZcService.class);
        wxService = client.createApi(Config.wxHost, WxService.class);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
