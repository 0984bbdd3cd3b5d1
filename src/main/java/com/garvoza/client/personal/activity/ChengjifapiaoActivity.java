/*
 * Hosts the ride invoice web page in a WebView and bridges it to the app through js: URLs. Login
 * data are pushed into the page after it loads. onRestart reloads the page, so a login done on
 * another screen reaches it.
 */
package com.garvoza.client.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.bean.UserInfoToJsBean;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.personal.R;

/**
 * 乘车发票 web page. Same bridge as the invoice history: js://getToken logs in, js://back closes;
 * the login goes to the page's loginCallback once it has loaded.
 */
public class ChengjifapiaoActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengjifapiao);
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is needed both for the page and for the loginCallback call injected later;
        // DOM storage is enabled as well.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every js: URL is consumed here by returning true, even when its authority is
                // neither getToken nor back, so the WebView never tries to load it; other schemes
                // get the default handling.
                Uri uri = Uri.parse(url);
                if (!"js".equals(uri.getScheme())) return super.shouldOverrideUrlLoading(view, url);
                if ("getToken".equals(uri.getAuthority())) startActivity(new Intent(ChengjifapiaoActivity.this, Login3Activity.class));
                if ("back".equals(uri.getAuthority())) finish();
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages that Config.isWebviewPage rejects get no login data.
                if (!Config.isWebviewPage(url)) return;
                UserInfoToJsBean bean = new UserInfoToJsBean();
                // memberID falls back to 0 when nothing is stored.
                bean.setUserId(String.valueOf(App.getMyPreferences().getLong("memberID", 0)));
                bean.setToken(App.getMyPreferences().getString("cema_token", ""));
                // The JSON sits inside single quotes in the script, so loginCallback receives it
                // as one string argument.
                view.loadUrl("javascript:loginCallback('" + JSONObject.toJSONString(bean) + "')");
            }
        });
        // The start page is the rideInvoice path on Config.webviewHost.
        webView.loadUrl(Config.webviewHost + "rideInvoice");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.<WebView>findViewById(R.id.web_view).reload(); // back from login, the reloaded page gets the new token
    }
}
