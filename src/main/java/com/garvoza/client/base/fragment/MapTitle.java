/*
 * Hosts a WebView with JavaScript enabled that loads either the home page or the orders page of
 * the custom service, as chosen by showHome. Once a page that Config.isWebviewPage accepts has
 * finished loading, the member's id and token are pushed into it through loginCallback. Links with
 * the js scheme are caught, and a wxPay link fetches pay data on a background thread and then
 * starts the pay on the UI thread. payStatus later reports the outcome back to the page through
 * payCallback.
 */
package com.garvoza.client.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.bean.UserInfoToJsBean;
import com.garvoza.client.base.util.OkHttpTools;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;

/**
 * The custom (H5) service tab: its home page on the main map, its order list on the orders screen.
 */
public class MapTitle extends BaseFragment {

    public WebView webView;
    /**
     * Read only in initOnCreateView, so showHome must be called before the view is created; it is
     * true by default, so the home page loads.
     */
    private boolean home = true;

    public void showHome(boolean home) {
        this.home = home;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_fragment_title;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initOnCreateView(ViewGroup container, View rootView, Bundle savedInstanceState) {
        webView = rootView.findViewById(R.id.title_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only pages that Config.isWebviewPage accepts get the member's id and token.
                if (Config.isWebviewPage(url)) setToken();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Any other scheme loads as usual. A js link is always consumed, even when its
                // authority is not wxPay, so the WebView never navigates to it.
                if (!"js".equals(uri.getScheme())) return false;
                if ("wxPay".equals(uri.getAuthority())) {
                    wxPay(uri.getQueryParameter("orderNo"), uri.getQueryParameter("token"), uri.getQueryParameter("orderType"));
                }
                return true;
            }
        });
        webView.loadUrl(Config.webviewHost + (home ? "custom/home" : "custom/orders"));
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /** Pays the page's order as the order detail page does, with this tab as the pay's origin. */
    private void wxPay(final String orderNo, final String token, final String orderType) {
        final Activity activity = getActivity();
        // A page that sends no token gets a login prompt, and no request is made.
        if (TextUtils.isEmpty(token)) {
            MToast.showToast(activity, "请先登录");
            return;
        }
        // OkHttpTools.post is called on a new thread and the pay SDK back on the UI thread. Any
        // exception, including a reply that is not valid JSON, shows the retry toast instead.
        new Thread(() -> {
            try {
                org.json.JSONObject param = new org.json.JSONObject().put("orderNo", orderNo).put("token", token);
                org.json.JSONObject data = new org.json.JSONObject(OkHttpTools.post(Config.cmHost + "pay/wxSdkClient",
                        param.toString())).optJSONObject("data");
                App.getPreferencesEditor().putString("orderType", orderType).apply();
                activity.runOnUiThread(() -> new Payer().wxPay(activity, data, "cema_pay_order", orderNo));
            } catch (Exception e) {
                activity.runOnUiThread(() -> MToast.showToast(activity, "获取支付数据失败，请重试"));
            }
        }).start();
    }

    /** Hands the member (id and token) to the page. */
    public void setToken() {
        if (webView == null) return;
        UserInfoToJsBean bean = new UserInfoToJsBean();
        // When not stored, memberID is sent as 0 and cema_token as an empty string.
        bean.setUserId(String.valueOf(App.getMyPreferences().getLong("memberID", 0)));
        bean.setToken(App.getMyPreferences().getString("cema_token", ""));
        webView.loadUrl("javascript:loginCallback('" + JSONObject.toJSONString(bean) + "')");
    }

    /** Tells the page how a pay it started ended. */
    public void payStatus(String result, String orderNumber) {
        if (webView == null) return;
        // Both values are placed inside single quotes in the script as they are, with no escaping.
        webView.loadUrl("javascript:payCallback('" + result + "','" + orderNumber + "')");
    }
}
