/*
 * Defines the MVP contract for paying a finished ride-hailing order. The presenter loads the
 * amount owed, then pays with the chosen channel through the model, which offers WeChat, Alipay,
 * UnionPay and Bestpay calls, a status check and a finishTask call tagged with a pay type. The
 * view shows loading states, the pay info, a pay-result loading state and an orderComplete
 * callback carrying the order id.
 */
package com.garvoza.client.zhuanche.contract;

import android.app.Activity;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import org.json.JSONObject;

import rx.Observable;

/**
 * 专车支付
 */
public interface PayContract {
    interface PModel extends BaseModel {
        Observable<PayOrderInfo> loadPayInfo(long orderId);

        Observable<Boolean> checkStatus(long orderId);

        Observable<JSONObject> wxPay(long orderId);

        Observable<PayInfo> alipayPay(long orderId);

        Observable<Object> finishTask(long orderId, String payType);

        Observable<String> unionPay(long orderId, String tradeType);

        Observable<String> bestPay(long orderId);
    }

    interface PView extends BaseView {
        void showLoading();

        void dismissLoading();

        void showPayInfo(PayOrderInfo payOrderInfo);

        void setPayResultLoading(boolean show);

        void orderComplete(long orderId);
    }

    abstract class Presenter extends BasePresenter<PModel, PView> {
        public abstract void loadPayInfo(long orderId);

        /**
         * Takes an Activity because the payment calls in this module need one, as
         * ZhuanChePresenter's Payer calls show.
         */
        public abstract void pay(Activity activity, int payType);
    }
}
