/*
 * Declares the view, presenter and model roles for paying one order. PView exposes two loading
 * controls, a display for PayOrderInfo and a completion callback carrying an order id. The
 * presenter's loadPayInfo and pay are the entry points. PModel offers one Observable per payment
 * channel, plus finishTask for payment types with no third-party call and checkStatus, which emits
 * a Boolean for whether the order has finished.
 */
package com.garvoza.client.daijia.contract;

import android.app.Activity;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {
  interface PView extends BaseView{
    void orderComplete(long orderId);
    /**
     * Takes a boolean rather than a show and dismiss pair like the two methods below, so a single
     * call both shows and hides this indicator.
     */
    void setPayResultLoading(boolean show);
    void showLoading();
    void dismissLoading();
    void showPayInfo(PayOrderInfo orderInfo);
  }

  /**
   * payMethod is an int here, while the model's finishTask takes a String payType.
   */
  abstract class Presenter extends BasePresenter<PModel,PView>{

    /**
     * 完成代驾付费,包括
     *      微信接口,支付宝接口,结算中心其他方式
     */
    public abstract void pay(Activity activity, int payMethod);

    /**
     * Takes only the order id; the PayOrderInfo type matches both PModel.loadPayInfo and
     * PView.showPayInfo.
     */
    public abstract void loadPayInfo(long orderId);

  }

  /**
   * Every call is keyed by an order id.
   */
  interface PModel extends BaseModel{
    /**
     * 银联支付接口
     */
    Observable<String> unionPay(long orderId, String service);

    /**
     * 支付宝支付接口
     */
    Observable<PayInfo> alipayPay(
            long orderId
    );

    /**
     * 微信支付接口
     */
    Observable<JSONObject> wxPay(
            long id
    );

    /**
     * 完成不需要第三方支付接口的任务
     */
    Observable<Object> finishTask(
            long orderId, String payType
    );

    /**
     * 读取支付之前的信息
     */
    Observable<PayOrderInfo> loadPayInfo(
            long orderId
    );


    /**
     * 翼支付
     */
    Observable<String> bestPay(long orderId);

    /**
     * 查询订单是否已完成
     */
    Observable<Boolean> checkStatus(long orderId);
  }
}
