package com.garvoza.client.personal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.bean.UserInfoToJsBean;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.personal.R;

public class MyRefundActivity extends Activity {
    /**
     * Set in onCreate before loadUrl runs; setToken and onRestart use it too.
     */
    private WebView webView;
    private static final String APP_CACHE_DIRNAME = "/data/data/package_name/cache/webviewCache";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengjifapiao);
        webView = (WebView) findViewById(R.id.web_view);
        loadUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {
        WebSettings webSettings = webView.getSettings();
        String url = Config.webviewHost + "myRefund";
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启应用程序缓存
        webSettings.setAppCachePath(APP_CACHE_DIRNAME);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //  开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Software layer rendering is applied only on API 11 and up, where setLayerType is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (Config.isWebviewPage(url)) {
                    setToken(); // the page's loginCallback exists only once it has loaded
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Log.i("refund_web", "uri" + (url));
                // "js://" links are commands from the page
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("getToken")) {
                        login();
                    }
                    if (uri.getAuthority().equals("back")) {
                        finish();
                    }
                    return true;
                }
                // URLs with any other scheme fall back to WebViewClient's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(MyRefundActivity.this)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        // An empty URL would put the web_error text into the page body instead of loading a page.
        if (android.text.TextUtils.isEmpty(url)) {
            String content = getString(com.garvoza.client.base.R.string.web_error);
            webView.loadUrl("javascript:document.body.innerHTML=\""
                    + content + "\"");
        } else
            webView.loadUrl(url);
    }

    /**
     * The bean is sent as JSON inside single quotes, as in loginCallback('{...}'). A member id
     * that is not stored is sent as "0". canCleanToken runs first, so a logged-out user's old
     * token is never passed on.
     */
    public void setToken() {
        canCleanToken();
        String token = App.getMyPreferences().getString("cema_token", "");
        String userId = App.getMyPreferences().getLong("memberID", 0) + "";
        UserInfoToJsBean bean = new UserInfoToJsBean();
        bean.setUserId(userId);
        bean.setToken(token);
        webView.loadUrl("javascript:loginCallback('" + JSONObject.toJSONString(bean) + "')");
    }

    /**
     * Runs before the token is read: when EMUtil reports no login, the stored cema_token is
     * overwritten, so setToken can't pick up an old value.
     */
    private void canCleanToken() {
        if (!EMUtil.isLogin()) {
            App.getPreferencesEditor().putString("cema_token", "").apply();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        webView.reload(); // back from login, the reloaded page gets the new token
    }

    @JavascriptInterface
    public void login() {
        startActivity(new Intent(this, Login3Activity.class));
    }
}
