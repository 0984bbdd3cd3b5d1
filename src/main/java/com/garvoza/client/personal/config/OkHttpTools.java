/*
 * Posts a JSON string on a fresh background thread and reports the response text, or null after an
 * I/O failure, to a personal-center view through the main Looper.
 */
package com.garvoza.client.personal.config;

import android.os.Handler;
import android.os.Looper;

import com.garvoza.client.personal.contract.PersonalCenterContract;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpTools {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns at once. The request runs on a new thread, and its response text is handed to the
     * main thread; a failed request hands on null.
     */
    public static void post(String url, String json, final PersonalCenterContract.PView view) throws IOException {
        RequestBody body = RequestBody.create(JSON, json);
        //okhttp创建 ----->设置连接超时时间
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        // The connect timeout comes from the first builder; newBuilder copies that client's
        // settings and adds a 5000 ms read timeout, with redirects followed.
        OkHttpClient client = builder
                .followRedirects(true)
                .build()
                .newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        new Thread(() -> {
            try {
                final Response response = client.newCall(request).execute();
                // Any HTTP status reaches here, so error bodies go to DataInit just like
                // successes; only IOException is caught below.
                final String text = response.body().string();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> view.DataInit(text));
            } catch (IOException e) {
                e.printStackTrace();
                // The view gets DataInit once per request either way, so its implementation must
                // accept null.
                new Handler(Looper.getMainLooper()).post(() -> view.DataInit(null));
            }
        }).start();
    }

}
