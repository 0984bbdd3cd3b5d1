/*
 * Declares the payment screen's contract. The model fetches an order's payment details and
 * requests payment data for several channels, each keyed by order id and returned as an
 * Observable. It also checks payment status and finishes the order with a payment type string. The
 * view shows the details, reports completion with the order id and toggles two separate loading
 * indicators. The presenter exposes loading the details and paying by a numeric way on a host
 * Activity.
 */
package com.garvoza.client.freight.contract;

import android.app.Activity;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {

    interface PModel extends BaseModel {

        Observable<PayOrderInfo> loadPayInfo(long orderId);

        Observable<PayInfo> alipayPay(long orderId);

        Observable<JSONObject> wxPay(long orderId);

        Observable<String> bestPay(long orderId);

        /**
         * This is the only channel call that takes an extra service string alongside the order id.
         */
        Observable<String> unionPay(long orderId, String service);

        Observable<Boolean> checkStatus(long orderId);

        Observable<Object> finishTask(long orderId, String payType);

    }

    interface PView extends BaseView {

        void showPayInfo(PayOrderInfo info);

        void orderComplete(long orderId);

        void setPayResultLoading(boolean isShow);

        void showLoading();

        void dismissLoading();

    }

    abstract class Presenter extends BasePresenter<PModel, PView>{

        public abstract void loadPayInfo(long orderId);

        public abstract void pay(Activity activity, int way);

    }

}
