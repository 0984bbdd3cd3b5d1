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
import android.view.View;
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

public class FapiaolishiActivity extends Activity {
    private WebView webView;
    /**
     * Fixed directory string handed to setAppCachePath; the app cache is turned on a few lines
     * later with setAppCacheEnabled.
     */
    private static final String APP_CACHE_DIRNAME = "/data/data/package_name/cache/webviewCache";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengjifapiao);
        webView = (WebView) findViewById(R.id.web_view);

        // loadUrl reads webView, so it has to run after findViewById has assigned the field.
        loadUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {

        WebSettings webSettings = webView.getSettings();
        String url = Config.webviewHost + "invoiceHistory";
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置缓存
        webSettings.setAppCachePath(APP_CACHE_DIRNAME);

        webSettings.setAllowFileAccess(true);

        webSettings.setAppCacheEnabled(true);

        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(false);//不支持缩放

        webSettings.setBuiltInZoomControls(false);//不显示缩放工具

        // setLayerType only exists from API 11 (Honeycomb), so the check stops the call on older
        // devices; from then on the page is drawn in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only pages that Config accepts receive the token; any other URL loads without
                // it.
                if (Config.isWebviewPage(url)) {
                    setToken(); // the page's loginCallback exists only once it has loaded
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                Uri uri = Uri.parse(url);
                Log.i("xiaohua", "uri" + url);
                // js-scheme URLs act as commands from the page, not as navigation. Returning true
                // stops the WebView from trying to load them, and this also applies to js:
                // authorities other than getToken and back, which do nothing.
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("getToken")) {
                        login();
                    }
                    if (uri.getAuthority().equals("back")) {
                        finish();
                    }
                    return true;
                }

                // Every non-js URL gets the default WebView handling.
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FapiaolishiActivity.this);
                builder.setTitle("Alert");
                //message在网页Js代码中
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        });

        if (TextUtils.isEmpty(url)) {
            String err = getString(com.garvoza.client.base.R.string.web_error);
            webView.loadUrl("javascript:document.body.innerHTML=\"" + err + "\"");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Clears the stored token first if the user is logged out. It then reads the token (default
     * "") and memberID (default 0, which becomes "0"), serializes them with fastjson and passes
     * the JSON as a single-quoted string to the page's loginCallback. Example: a logged-out user
     * with no memberID saved produces an empty token and user id "0".
     */
    public void setToken() {
        canCleanToken();
        String token = App.getMyPreferences().getString("cema_token", "");
        String memberID = String.valueOf(App.getMyPreferences().getLong("memberID", 0));
        UserInfoToJsBean infoBean = new UserInfoToJsBean();
        infoBean.setUserId(memberID);
        infoBean.setToken(token);
        webView.loadUrl("javascript:loginCallback('" + JSONObject.toJSONString(infoBean) + "')");
    }

    /**
     * When EMUtil.isLogin() is false, the saved cema_token is overwritten with "", so a token from
     * an old session is never sent to the page.
     */
    private void canCleanToken() {
        if (!EMUtil.isLogin()) {   //已退出登录才判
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
