/*
 * Sets out the model, view and presenter roles for paying one order, identified by its orderId.
 * The model exposes each remote step as an rx Observable: the status check, loading the pay info,
 * one call per payment channel, and marking the task finished. The view shows loading state, the
 * pay info and completion. The presenter offers loading the info and paying with an int payment
 * type.
 */
package com.garvoza.client.zhuanxian.contract;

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
        Observable<Boolean> checkStatus(long orderId);

        Observable<PayOrderInfo> loadPayInfo(long orderId);

        Observable<PayInfo> alipayPay(long orderId);

        Observable<String> unionPay(long orderId, String service);

        Observable<JSONObject> wxPay(long orderId);

        Observable<Object> finishTask(long orderId, String payType);

        Observable<String> bestPay(long mOrderId);
    }

    interface PView extends BaseView {

        void showLoading();

        void dismissLoading();

        void showPayInfo(PayOrderInfo payOrderInfo);

        void setPayResultLoading(boolean show);

        void orderComplete(long orderId);
    }

    /**
     * Concrete presenters implement the two entry points the pay screen calls. The model and view
     * types are fixed through BasePresenter's type parameters.
     */
    abstract class Presenter extends BasePresenter<PModel, PView> {
        public abstract void loadPayInfo(long mOrderId);

        public abstract void pay(Activity activity, int paymentType);
    }
}
