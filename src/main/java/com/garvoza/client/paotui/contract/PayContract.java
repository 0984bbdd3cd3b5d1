/*
 * MVP contract for paying an order. The presenter drives a PModel whose methods each return an
 * Observable for one payment step: a channel-specific pay call, loading pay info, checking status
 * or finishing the task. It reports to a PView that shows loading, the pay info and completion.
 */
package com.garvoza.client.paotui.contract;

import android.app.Activity;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {

    interface PView extends BaseView {

        void showLoading();

        void dismissLoading();

        void showPayInfo(PayOrderInfo info);

        void setPayResultLoading(boolean isShow);

        void orderComplete(long orderId);
    }

    interface PModel extends BaseModel {

        /**
         * Yields an org.json JSONObject, unlike alipayPay, which yields a typed PayInfo.
         */
        Observable<JSONObject> wxPay(long orderId);

        Observable<PayInfo> alipayPay(long orderId);

        Observable<PayOrderInfo> loadPayInfo(long orderId);

        Observable<Boolean> checkStatus(long orderId);

        /**
         * serviceType fills the {type} path segment of the union pay request, e.g. "errand".
         */
        Observable<String> unionPay(long orderId, String serviceType);

        Observable<String> bestPay(long orderId);

        Observable<Object> finishTask(long orderId, String payType);
    }

    abstract class Presenter extends BasePresenter<PModel, PView> {

        /**
         * The int type is passed straight to the implementing presenter, which decides what each
         * value selects.
         */
        public abstract void pay(Activity activity, int type);

        public abstract void loadPayInfo(long orderId);
    }
}
