/*
 * Loads a page in a WebView with JavaScript and DOM storage turned on, taking the address and the
 * toolbar title from the launching Intent's extras. GeneralActivity's onCreate binds the views
 * before it calls initOnCreate, so toolbar and webView are already set here. The WebView is
 * destroyed along with the activity.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.GeneralActivity;

/**
 * Shows the page WEB_URL under the title WEB_TITLE; back steps through the page history first.
 */
@Route(path = "/base/WebActivity")
public class WebActivity extends GeneralActivity {
    /**
     * These are extra keys, not values: callers put the URL and the title into the Intent under
     * these two strings.
     */
    public static final String WEB_URL = "this is web url";
    public static final String WEB_TITLE = "this is web title";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.web_view)
    WebView webView;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getIntent().getStringExtra(WEB_TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(WEB_URL);
        // Without the URL extra the view stays blank, and the toolbar still shows the title, or no
        // title if that extra is missing too.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself goes away; the view must not be used
        // after this.
        webView.destroy();
        super.onDestroy();
    }
}
