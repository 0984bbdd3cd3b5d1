/*
 * Builds the module's two Retrofit services once through the shared HttpClient, ZxService on
 * Config.zxHost and DjService on Config.djHost, and hands both out through a single shared
 * instance.
 */
package com.garvoza.client.zhuanxian.api;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.HttpClient;

/**
 * 专线模块的 Retrofit 服务，首次使用时创建。
 */
public class Api {
    private static Api instance;

    public final ZxService zxService;
    public final DjService djService;

    private Api() {
        HttpClient client = HttpClient.getInstance();
        zxService = client.createApi(Config.zxHost, ZxService.class);
        djService = client.createApi(Config.djHost, DjService.class);
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
