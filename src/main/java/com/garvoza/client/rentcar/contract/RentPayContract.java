/*
 * Rental payment: the presenter loads an order by id for the view and then pays by a chosen way.
 * The model offers WeChat, Alipay or balance, and the view hears of success.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RentOrder;
import org.json.JSONObject;
import rx.Observable;

/**
 * 租车支付
 */
public interface RentPayContract {
    interface PayModel extends BaseModel {
        /**
         * WeChat replies with a JSONObject while Alipay gives a parsed PayInfo, so each way
         * handles its result differently.
         */
        Observable<JSONObject> wxPay(long id, double fee);
        Observable<PayInfo> alipay(long id, double fee);
        Observable<Object> payment(long id, double fee);
        Observable<RentOrder> queryRentOrderById(long id);
    }

    interface PayView extends BaseView {
        void showLoading();

        void dismissLoading();

        void paySucceed();

        void setOrderInfo(RentOrder order);
    }

    abstract class Presenter extends BasePresenter<PayModel, PayView> {
        /**
         * Carries no order id, so the id the model calls need must come from somewhere other than
         * these arguments.
         */
        public abstract void pay(int payType, double price);
        /**
         * The order reaches the view through setOrderInfo.
         */
        public abstract void queryOrderById(long orderId);
    }
}
