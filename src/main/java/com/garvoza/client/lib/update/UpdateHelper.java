/*
 * Checking starts as soon as the helper is constructed. A GET is enqueued on a fresh OkHttp
 * client, the body is parsed as JSON on OkHttp's background thread, and the result is handed to
 * the UI thread. There shortVersion is compared with the installed version code: either
 * onNoVersion fires, or a dialog offers the download and both of its buttons end in onNext.
 */
package com.garvoza.client.lib.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garvoza.client.lib.R;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.MsgDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks checkUrl (GET) for the latest version: JSON {"shortVersion": int, "version": name,
 * "downloadUrl": url, "changelog": text}. A shortVersion above this app's version code offers the
 * download (then onNext); otherwise onNoVersion. A failed check only shows a toast.
 */
public class UpdateHelper {

    public interface OnNextListener {
        void onNoVersion();

        void onNext();
    }

    private final Activity mActivity;
    private final OnNextListener mListener;

    public UpdateHelper(Activity activity, String checkUrl, OnNextListener listener) {
        mActivity = activity;
        mListener = listener;
        // Uses a new OkHttpClient with its default timeouts for each check. Constructing the
        // helper is enough to send the request.
        new OkHttpClient().newCall(new Request.Builder().url(checkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No listener method is called on failure, so the caller's flow stops at the
                // toast.
                MToast.showToast(mActivity, R.string.lib_update_fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any response whose body parses as JSON is used, whatever its HTTP status. A
                    // body that is not JSON lands in the catch below.
                    final JSONObject json = new JSONObject(response.body().string());
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            answer(json);
                        }
                    });
                } catch (Exception e) {
                    // Same outcome as a network failure: a toast and no listener call.
                    MToast.showToast(mActivity, R.string.lib_update_fail);
                }
            }
        });
    }

    private void answer(JSONObject json) {
        // A finishing activity gets no dialog and no listener call.
        if (mActivity.isFinishing()) return;
        // A missing or non-numeric shortVersion reads as 0. For example, shortVersion 12 against
        // installed code 11 offers the update, while 11 or lower calls onNoVersion.
        if (json.optInt("shortVersion") <= SysUtil.getVersionCode(mActivity)) {
            mListener.onNoVersion();
            return;
        }
        final String url = json.optString("downloadUrl");
        new MsgDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.lib_update_found) + " " + json.optString("version"))
                .setMessage(json.optString("changelog"))
                .setPositiveButton(R.string.lib_ok, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Leaves the download to whichever app handles ACTION_VIEW for the URL,
                        // then onNext lets the caller continue.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        mListener.onNext();
                    }
                })
                .setNegativeButton(R.string.lib_cancel, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Cancelling also ends in onNext, so onNext means the prompt was answered
                        // either way.
                        mListener.onNext();
                    }
                })
                .create().show();
    }
}
