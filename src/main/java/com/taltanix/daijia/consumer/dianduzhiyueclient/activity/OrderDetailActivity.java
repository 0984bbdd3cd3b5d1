/*
 * Shows one order's detail page in a WebView. The page address is built from the "orderNo" intent
 * extra and the "orderType" value saved in preferences. Page links with the "js" scheme are
 * caught, and a "wxPay" link starts a background request for payment data that is then handed to
 * Payer on the UI thread. That request also saves the order type for the next page load. The
 * "payType" extra decides what the back text view and the back key do: "cema_pay_order" restarts
 * MapActivity in a cleared task, and "cema_pay_order_detail" closes this screen.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltanix.daijia.consumer.dianduzhiyueclient.R;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.util.OkHttpTools;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends AppCompatActivity {

    /**
     * Passed to setAppCachePath as the WebView's application cache directory.
     */
    private static final String APP_CACHE_DIRNAME = "/data/data/" + "package_name" + "/cache" + "/webviewCache";
    private WebView webView;
    private LoadingDialog loadingDialog;
    private String orderNo;
    private String orderType;
    /**
     * Set in loadUrl from the intent and compared by both back handlers; values other than the two
     * handled strings make those branches do nothing.
     */
    private String payType;
    Toolbar toolbar;
    private TextView txtBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.web_view);
        txtBack = findViewById(R.id.txt_back);
        setToolbar(toolbar, "订单详情");
        loadUrl();
        initListener();
    }

    private void initListener() {
        //返回
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payType.equals("cema_pay_order")){
                    Intent intent = new Intent(OrderDetailActivity.this, MapActivity.class);
                    // CLEAR_TASK only takes effect together with NEW_TASK, so MapActivity starts
                    // as the only activity of a fresh task and this screen is removed along with
                    // the old task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                if (payType.equals("cema_pay_order_detail")){
                    OrderDetailActivity.this.finish();
                }
            }
        });
    }
    //返回事件处理
    @Override
    public void onBackPressed() {
        // The default back handling runs first; the payType branches below then apply the same
        // navigation as the back text view.
        super.onBackPressed();
        if (payType.equals("cema_pay_order")){
            Intent intent = new Intent(OrderDetailActivity.this, MapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        if (payType.equals("cema_pay_order_detail")){
            OrderDetailActivity.this.finish();
        }
    }


    protected void setToolbar(Toolbar toolbar, String titleName) {
        if (toolbar == null || titleName == null) {
            return;
        }
        // The built-in title is blanked so that only the custom toolbar_tv text shows.
        toolbar.setTitle("");
        TextView title = toolbar.findViewById(R.id.toolbar_tv);
        title.setText(titleName);
        // 将Toolbar显示到界面
        setSupportActionBar(toolbar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl() {
        orderNo = getIntent().getStringExtra("orderNo");
        // This value is the one getNormalPayWx saved during an earlier payment. When nothing is
        // saved yet it is "", so orderNo "A1" yields an address ending in "/orderDetail/A1/".
        orderType = App.getMyPreferences().getString("orderType","");
        payType = getIntent().getStringExtra("payType");
        Log.i("OrderDetail","loadUrl: " + payType);

        WebSettings webSettings = webView.getSettings();
        String url = "https://app.orders.example/orderDetail/" + orderNo + "/" + orderType;
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(APP_CACHE_DIRNAME);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // 设置不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Draws the WebView with a software layer on API 11 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // 使用软件渲染层
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @SuppressLint("MissingPermission")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                Log.i("OrderDetail", "uri" + url);
                // Every "js" link is consumed by returning true, but only the "wxPay" authority
                // triggers a payment. Any other scheme gets the default handling.
                if(uri.getScheme().equals("js")){
                    //若使用微信支付
                    if (uri.getAuthority().equals("wxPay")) {
                        HashMap<String,String> params = new HashMap<>();
                        Set<String> collection = uri.getQueryParameterNames();
                        for (String key : collection) {
                            params.put(key,uri.getQueryParameter(key));
                        }
                        String orderNo = params.get("orderNo");//订单号
                        String token = params.get("token");
                        String orderType = params.get("orderType");//订单类型

                        getNormalPayWx(orderNo,token,orderType);
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // A JS alert keeps the page blocked until its JsResult is confirmed. The dialog cannot be
        // cancelled, so OK is the only way out, and it always calls confirm.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                AlertDialog.Builder b = new AlertDialog.Builder(OrderDetailActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });

        if (TextUtils.isEmpty(url)) {
            String data = getString(R.string.web_error);
            webView.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
        } else {
            webView.loadUrl(url);
        }
    }

    private void getNormalPayWx(String orderNumber, String token, String orderType) {
        // Shown on the UI thread before the worker starts and not cancelable, so the user cannot
        // dismiss it while the request is running.
        loadingShow(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returning here still runs the finally block, so the loading dialog is
                    // dismissed even when no request is sent.
                    if (TextUtils.isEmpty(token)) {
                        MToast.showToast(OrderDetailActivity.this, "请先登录");
                        return;
                    }
                    JSONObject param = new JSONObject();
                    param.put("orderNo", orderNumber);
                    param.put("token", token);
                    // Only orderNo and token go to the server; orderType is kept locally below so
                    // that later detail pages include it.
                    String json = OkHttpTools.post(Config.cmHost + "pay/wxSdkClient", param.toString());
                    JSONObject jsonObject = new JSONObject(json);
                    // optJSONObject yields null when "data" is missing or not an object, and that
                    // null is passed to Payer as is.
                    final JSONObject data = jsonObject.optJSONObject("data");
                    SharedPreferences.Editor editor = App.getPreferencesEditor();
                    editor.putString("orderType",orderType);
                    editor.apply();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The tag passed here matches the payType value that makes the back
                            // handlers close this screen.
                            new Payer().wxPay(OrderDetailActivity.this, data,"cema_pay_order_detail", orderNumber);
                        }
                    });
                } catch (IOException e) {
                    // Network, parsing and any other failures all show the same retry toast,
                    // posted to the UI thread.
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast(OrderDetailActivity.this, "获取支付数据失败，请重试");
                        }
                    });
                    e.printStackTrace();
                } catch (JSONException e) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast(OrderDetailActivity.this, "获取支付数据失败，请重试");
                        }
                    });
                    e.printStackTrace();
                } catch (Exception e) {
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast(OrderDetailActivity.this, "获取支付数据失败，请重试");
                        }
                    });
                    e.printStackTrace();
                } finally {
                    // Posted on every path, including the early return for a missing token, so the
                    // dialog never stays up after the worker ends.
                    OrderDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDismiss();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 显示加载框
     */
    public void loadingShow(boolean isCancelable) {
        // Creates the dialog on first use and shows it only when it is not already showing, so
        // repeated calls never stack dialogs.
        if (isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(OrderDetailActivity.this);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.show();
        }
    }
    /**
     * 隐藏加载框
     */
    public void loadingDismiss() {
        // Skipped while the activity is finishing, and does nothing if no dialog was ever created.
        if (!isFinishing() && loadingDialog != null) loadingDialog.dismiss();
    }
}
