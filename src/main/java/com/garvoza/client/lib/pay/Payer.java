/*
 * Turns server-side payment parameters into calls to the WeChat, Alipay, UnionPay and BestPay
 * SDKs. A WeChat order is built from a prepay JSON object and sent through the WeChat API, after
 * the caller's tag is saved in preferences. Alipay runs on its own thread and posts its status
 * back to the UI thread. UnionPay and BestPay are launched directly. getAlipayTips maps an Alipay
 * status to a string resource for display.
 */
package com.garvoza.client.lib.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.garvoza.client.lib.R;
import com.garvoza.client.lib.app.App;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

import java.util.Map;

/**
 * Starts payments. WeChat answers in WXPayEntryActivity (which reads pref "wxPayFrom"), Alipay
 * through OnAlipayListener, UnionPay and BestPay in the caller's onActivityResult.
 */
public class Payer {

    /**
     * Receives Alipay's resultStatus string on the UI thread; pass it to getAlipayTips for a
     * message.
     */
    public interface OnAlipayListener {
        void payResult(String resultStatus);
    }

    /**
     * Same as the four-argument form, with no order number in extData.
     */
    public void wxPay(Activity activity, JSONObject prepay, String from) {
        wxPay(activity, prepay, from, null);
    }

    /** prepay holds WeChat's app-pay fields (appid, partnerid, prepayid, noncestr, timestamp, package, sign). */
    public void wxPay(Activity activity, JSONObject prepay, String from, String orderNo) {
        // A null prepay object is ignored without a trace: nothing is saved and no request is
        // sent.
        if (prepay == null) return;
        // Saved before sending so the WeChat result screen can tell which flow started the
        // payment. apply writes asynchronously, and a later wxPay overwrites the value.
        App.getPreferencesEditor().putString("wxPayFrom", from).apply();
        PayReq req = new PayReq();
        req.appId = prepay.optString("appid");
        req.partnerId = prepay.optString("partnerid");
        req.prepayId = prepay.optString("prepayid");
        req.nonceStr = prepay.optString("noncestr");
        req.timeStamp = prepay.optString("timestamp");
        req.packageValue = prepay.optString("package");
        req.sign = prepay.optString("sign");
        // orderNo rides along in extData and may be null.
        req.extData = orderNo;
        // The API object is created and registered with the app id taken from the prepay data
        // itself, not from a resource.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }

    /** Runs Alipay off the main thread and reports its resultStatus on the main thread. */
    public void alipay(final Activity activity, final String orderInfo, final OnAlipayListener listener) {
        // payV2 blocks until Alipay finishes, so it runs on a plain new Thread rather than the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result.get("resultStatus");
                // The result is posted back so the listener runs on the UI thread. The listener is
                // dereferenced there without a check, so it must be non-null.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.payResult(status);
                    }
                });
            }
        }).start();
    }

    /** tn is UnionPay's order serial; "00" is the production mode. */
    public static void payUnionPay(Context context, String tn) {
        // The two null arguments are passed on as given; the final mode string selects production.
        UPPayAssistEx.startPay(context, null, null, tn, "00");
    }

    public static void payBest(Activity activity, String data) {
        // data goes to the BestPay SDK as given, with a null second argument; the answer arrives
        // in the caller's onActivityResult.
        new PaymentTask(activity).pay(data, null);
    }

    /** The message for an Alipay resultStatus ("9000" is success). */
    public static int getAlipayTips(String resultStatus) {
        // Null is checked first because a switch on a null String throws NullPointerException. For
        // example, "6001" returns lib_pay_cancel, while null or an unlisted code such as "4000"
        // falls through to lib_pay_failed.
        if (resultStatus == null) return R.string.lib_pay_failed;
        switch (resultStatus) {
            case "9000":
                return R.string.lib_pay_succeed;
            case "8000":
                return R.string.lib_pay_checking;
            case "5000":
                return R.string.lib_pay_repeat;
            case "6001":
                return R.string.lib_pay_cancel;
            case "6002":
                return R.string.lib_pay_net_error;
            case "6004":
                return R.string.lib_pay_unknown;
            default:
                return R.string.lib_pay_failed;
        }
    }
}
