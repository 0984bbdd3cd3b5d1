/*
 * Shares one object whose gasService uses Config.gsHostPort and whose djService uses
 * Config.djHost.
 */
package com.garvoza.client.gasstation.api;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.HttpClient;

/**
 * Holds the gas station Retrofit services, built on first use.
 */
public class Api {

    private static Api instance;

    public GasService gasService;

    public DjService djService;

    private Api() {
        gasService = HttpClient.getInstance().createApi(Config.gsHostPort, GasService.class);
        djService = HttpClient.getInstance().createApi(Config.djHost, DjService.class);
    }

    /**
     * Synchronized so first callers on two threads get one instance; both hosts are read only at
     * that moment.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
