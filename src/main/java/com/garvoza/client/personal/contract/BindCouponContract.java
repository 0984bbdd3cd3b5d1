/*
 * Binds a coupon: the presenter takes code and key and the model also needs the phone. The view
 * shows or hides loading and can close the screen.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import rx.Observable;

/**
 * 绑定优惠券
 */
public interface BindCouponContract {
    interface BModel extends BaseModel {
        Observable<Object> bindCoupon(String phone, String code, String key);
    }

    interface BView extends BaseView {
        void showLoading();

        void dismissLoading();

        void finishActivity();
    }

    abstract class Presenter extends BasePresenter<BModel, BView> {
        /**
         * Takes no phone, so the implementation must supply one when it calls BModel.bindCoupon.
         */
        public abstract void bindCoupon(String code, String key);
    }
}
