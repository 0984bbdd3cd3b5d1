/*
 * Invoice request: the presenter first gets the phone's invoice limit and then applies for an
 * amount with a remark. The view shows loading, the limit and success.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import rx.Observable;

/**
 * 申请发票
 */
public interface InvoiceContract {
    interface IModel extends BaseModel {
        /**
         * The limit arrives as a Double, which the view receives through setLimitMoney as a
         * double.
         */
        Observable<Double> getLimit(String phone);

        Observable<Object> applyForInvoice(String phone, double money, String remark);
    }

    interface IView extends BaseView {
        void showLoading();

        void dismissLoading();

        void setLimitMoney(double money);

        void applySucceed();
    }

    abstract class Presenter extends BasePresenter<IModel, IView> {
        public abstract void getLimit(String phone);

        /**
         * money is a double, so any rounding of the entered amount happens before this call.
         */
        public abstract void applyForInvoice(String phone, double money, String remark);
    }
}
