/*
 * Receives WeChat Pay results and sends the user on to the next screen. onCreate and onNewIntent
 * pass the intent to the WeChat API, which calls back onResp. onResp reads the "wxPayFrom"
 * preference, shows a toast and branches. On success it delegates to paySucceed. On cancel or
 * failure, for the two cema sources, it reopens the order detail screen and broadcasts "cancel" or
 * "failed". The preference is then removed and the activity finishes, so a stored source is used
 * for only one result.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltanix.daijia.consumer.dianduzhiyueclient.R;
import com.taltanix.daijia.consumer.dianduzhiyueclient.activity.OrderDetailActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garvoza.client.daijia.event.WXPrePay;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.activity.FapiaolishiActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in onCreate with the app id from resources; onNewIntent relies on it already being
     * set.
     */
    private IWXAPI api;
    /**
     * Assigned from preferences at the start of onResp and read again by paySucceed, so it must be
     * set before paySucceed runs.
     */
    private String wxPayFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when this activity is reused
        // rather than recreated.
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        // Read before the same key is removed at the end of this method; null when no source was
        // stored.
        wxPayFrom = App.getMyPreferences().getString("wxPayFrom", null);
        final int errCode = resp.errCode;
        // The cast requires resp to be a PayResp, and extData serves as the order number in every
        // branch below.
        String orderNo = ((PayResp) resp).extData;
        LogUtil.e(TAG, "WxPay finish, errCode -->" + errCode);
        /**
         * 下面是为了跳转相应的页面
         */
        if (resp.getType() == 5 && errCode == 0) {
            // Only type 5 with errCode 0 counts as success, and type 5 with -2 as cancel. Any
            // other pair, including any type other than 5, falls to the failure branch.
            MToast.showToast(WXPayEntryActivity.this, R.string.base_pay_succeed);
            paySucceed(orderNo); //支付成功
        } else if (resp.getType() == 5 && errCode == -2) {
            MToast.showToast(WXPayEntryActivity.this, R.string.base_cancel_pay);
            // For cema_pay_order this branch does not finish; the finish() at the end of onResp
            // closes the activity.
            if ("cema_pay_order".equals(wxPayFrom)) {//支付取消
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payType", "cema_pay_order");
                startActivity(intent);
                //发送广播
                Intent broadcast = new Intent();
                // The cancel broadcast carries action cema_pay_result, result "cancel" and the
                // order number as "orderNumber".
                broadcast.setAction("cema_pay_result");
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("result", "cancel");
                broadcast.putExtra("orderNumber", orderNo);
                sendBroadcast(broadcast);
            }
            if ("cema_pay_order_detail".equals(wxPayFrom)) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payType", "cema_pay_order_detail");
                startActivity(intent);
                // finish() only schedules closing, so the broadcast below and the cleanup at the
                // end of onResp still run.
                finish();
                //发送广播
                Intent broadcast = new Intent();
                broadcast.setAction("cema_pay_result");
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("result", "cancel");
                broadcast.putExtra("orderNumber", orderNo);
                sendBroadcast(broadcast);
            }
        } else { //支付失败
            // Reached for any errCode other than 0 and -2, or for any response type other than 5.
            LogUtil.e(TAG, "type --> " + resp.getType() + ", errCode --> " + errCode);
            MToast.showToast(WXPayEntryActivity.this, R.string.base_pay_fail);
            // Mirrors the cancel branch, but the broadcast carries result "failed".
            if ("cema_pay_order".equals(wxPayFrom)) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payType", "cema_pay_order");
                startActivity(intent);
                //发送广播
                Intent broadcast = new Intent();
                broadcast.setAction("cema_pay_result");
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("result", "failed");
                broadcast.putExtra("orderNumber", orderNo);
                sendBroadcast(broadcast);
            }
            if ("cema_pay_order_detail".equals(wxPayFrom)) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payType", "cema_pay_order_detail");
                startActivity(intent);
                finish();
                //发送广播
                Intent broadcast = new Intent();
                broadcast.setAction("cema_pay_result");
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("result", "failed");
                broadcast.putExtra("orderNumber", orderNo);
                sendBroadcast(broadcast);
            }
        }
        // Clearing the source means a later result with no fresh value stored gets no routing:
        // paySucceed logs and returns, and cancel or failure only show a toast.
        SharedPreferences.Editor editor = App.getPreferencesEditor();
        editor.remove("wxPayFrom");
        editor.apply();
        // Finishes in every case, so the activity does not remain after a result.
        finish();
    }

    /**
     * Chooses the follow-up by the stored source. The cema sources open order detail and broadcast
     * "success". Service sources navigate to the /base/OrderActivity route with a service flag and
     * close activities by name. order_pay posts a check request over RxBus.
     */
    private void paySucceed(final String orderNo) {
        // The guard is needed because a switch on a null String throws NullPointerException; an
        // empty value also returns here.
        if (TextUtils.isEmpty(wxPayFrom)) {
            LogUtil.e(TAG, "wxPayFrom is empty");
            return;
        }
        switch (wxPayFrom) {
            case "cema_pay_order":
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payType", "cema_pay_order");
                startActivity(intent);
                //发送广播
                Intent broadcast = new Intent();
                broadcast.setAction("cema_pay_result");
                broadcast.setPackage(getPackageName());
                broadcast.putExtra("result", "success");
                broadcast.putExtra("orderNumber", orderNo);
                sendBroadcast(broadcast);
                break;
            case "cema_pay_order_detail":
                Intent intentOrder = new Intent(this, OrderDetailActivity.class);
                intentOrder.putExtra("orderNo", orderNo);
                intentOrder.putExtra("payType", "cema_pay_order_detail");
                startActivity(intentOrder);
                // Only the detail source finishes before broadcasting; onResp calls finish() again
                // afterwards.
                finish();
                //发送广播
                Intent orderBroadcast = new Intent();
                orderBroadcast.setAction("cema_pay_result");
                orderBroadcast.setPackage(getPackageName());
                orderBroadcast.putExtra("result", "success");
                orderBroadcast.putExtra("orderNumber", orderNo);
                sendBroadcast(orderBroadcast);
                break;
            case "cema_pay_fapiao":
                //跳转发票历史界面
                Intent intent2 = new Intent(this, FapiaolishiActivity.class);
                startActivity(intent2);
                break;
            // 代驾支付跳转
            case "dai_jia_per_pay":
                // Each service case passes its own this_is_service_flag value to the same route.
                ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_daijia").navigation();
                // Daijia also posts a WXPrePay event under RxBus code 3.
                RxBus.getDefault().post(3, new WXPrePay());
                break;
            case "zhuanche_perpay":
                ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_zhuanche").navigation();
                // Activities are closed by class-name strings through ActivityManager; the paotui
                // case closes its screen before navigating, the others after.
                ActivityManager.getInstance().finishActivity("zhuanche.activity.ZhuanCheActivity");
                break;
            case "pao_tui_per_pay":
                ActivityManager.getInstance().finishActivity("paotui.activity.PaotuiVerifyActivity");
                ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_paotui").navigation();
                break;
            // 加油支付跳转
            case "gas_station_pay":
                ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_gas_station").navigation();
                ActivityManager.getInstance().finishActivity("gasstation.activity.GasDetailActivity");
                ActivityManager.getInstance().finishActivity("gasstation.activity.GasPayActivity");
                break;
            // 租车支付跳转
            case "rent_car_pay":
                // Rent car only closes its details and pay screens and does not navigate.
                ActivityManager.getInstance().finishActivity("rentcar.activity.RentOrderDetailsActivity");
                ActivityManager.getInstance().finishActivity("rentcar.activity.PayRentActivity");
                break;
            case "order_pay":
                // The same code 3 carries a WXPrePay in the daijia case, so subscribers to code 3
                // receive both payload types.
                RxBus.getDefault().post(3, "check_pay_result");
                break;
            default:
                // Unknown sources are only logged.
                LogUtil.d(TAG, "from " + wxPayFrom);
                break;
        }

    }
}
