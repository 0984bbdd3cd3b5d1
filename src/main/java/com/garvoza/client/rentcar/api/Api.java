/*
 * The rent and photo services share Config.rentHost, while payment uses Config.djHost. All three
 * are created together in the constructor.
 */
package com.garvoza.client.rentcar.api;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.HttpClient;

/**
 * Holds the car-rental Retrofit services, built on first use from Config's hosts.
 */
public class Api {
    private static Api instance;

    public RentService rentService;
    public PhotoService photoService;
    public DjService djService;

    private Api() {
        rentService = HttpClient.getInstance().createApi(Config.rentHost, RentService.class);
        photoService = HttpClient.getInstance().createApi(Config.rentHost, PhotoService.class);
        djService = HttpClient.getInstance().createApi(Config.djHost, DjService.class);
    }

    /**
     * Synchronized, so two threads can't both see null and build two separate sets of services.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
