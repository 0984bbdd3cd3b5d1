/*
 * Sends a JSON string by HTTP POST on a new background thread and hands the reply text to
 * SplashActivity's DataInit on the main thread. The caller gets nothing back. Connection failures
 * and failures reading the body are only printed.
 */
package com.garvoza.client.base.config;

import android.os.Handler;
import android.os.Looper;

import com.garvoza.client.base.activity.SplashActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpTools {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void  post(String url, String json) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置okhttp请求超时时间
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(5000,TimeUnit.SECONDS);
        builder.followRedirects(true);
        // newBuilder copies the built client's settings, and this later readTimeout of 5000 ms
        // replaces the one set above, so connect and read both time out after five seconds.
        final OkHttpClient client = builder.build().newBuilder().readTimeout(5000,TimeUnit.MILLISECONDS).build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // execute() blocks until the reply arrives, so it runs off the main thread, and the
        // Handler on the main looper then delivers the body text.
        new Thread(() -> {
            try {
                final Response response = client.newCall(request).execute();
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        new SplashActivity().DataInit(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
