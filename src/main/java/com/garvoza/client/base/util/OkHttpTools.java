/*
 * Sends a JSON string as a synchronous POST with OkHttp and returns the response body as a string.
 * Each call builds a new client, and IOException from the call reaches the caller.
 */
package com.garvoza.client.base.util;

import android.os.StrictMode;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpTools {

    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static String post(String url, String json) throws IOException {
        // 支持在主线程网络请求
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll replaces the calling thread's StrictMode policy for the rest of that thread's
        // life, so network use on the main thread no longer raises NetworkOnMainThreadException.
        StrictMode.setThreadPolicy(policy);
        RequestBody body = RequestBody.create(JSON, json);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(500, TimeUnit.MILLISECONDS);//连接超时的最大时间
        builder.readTimeout(500, TimeUnit.SECONDS);//读取数据超时的最大时间
        builder.followRedirects(true);//允许重定向
        OkHttpClient client = builder.build();
        // Overrides the read timeout with 500 ms. The connect timeout stays at 500 ms.
        OkHttpClient newClient = client.newBuilder().readTimeout(500, TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // execute() blocks the calling thread until the response arrives or a timeout ends the
        // call.
        Response response = newClient.newCall(request).execute();
        return response.body().string();
    }
}
