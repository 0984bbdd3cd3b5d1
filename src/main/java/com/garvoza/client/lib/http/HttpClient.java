/*
 * Keeps one OkHttp client with a 15 s connect timeout and a 20 s read timeout, and builds Retrofit
 * service proxies on it. Every service made by createApi shares that client's connection pool and
 * timeouts, and returns Gson-decoded bodies wrapped in rx.Observable.
 */
package com.garvoza.client.lib.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds Retrofit services (Gson bodies, rx.Observable results) on one OkHttp client. */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new Retrofit for each call. Retrofit rejects a base URL that has a path but does
     * not end with '/', so host must be given in that form.
     */
    public <T> T createApi(String host, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(host)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
