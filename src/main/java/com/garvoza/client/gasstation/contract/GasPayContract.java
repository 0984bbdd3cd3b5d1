/*
 * Connects the pay screen to its data. The model first yields the member's discount data for a
 * station, which the view takes through setDiscountData. Placing an order goes through one of five
 * calls that take the same seven arguments: a plain order call returning a GasOrder, and four
 * pay-method calls that differ only in their payload type. The view learns of a finished payment
 * through paySucceed with the order number, and shows or hides progress through loading and
 * dismissLoading.
 */
package com.garvoza.client.gasstation.contract;

import com.garvoza.client.gasstation.entry.GasDiscount;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import org.json.JSONObject;

import rx.Observable;

/**
 * Contract for paying at a station, one call per pay method.
 */
public interface GasPayContract {

    interface GasPayView extends BaseView {

        void setDiscountData(GasDiscount discount);

        void paySucceed(String orderNum);

        void loading();

        void dismissLoading();
    }

    interface GasPayModel extends BaseModel {

        /**
         * The full amount, the amount actually charged and the discount are passed as separate
         * values, so the caller works out the reduced amount before calling. couponId is a boxed
         * Long and so may be null, unlike the primitive amounts.
         */
        Observable<GasOrder> gasPaymentOrder(long gasStationId, String gasNumber, String compressorGun, double money,
                                             double realMoney, double discountMoney, Long couponId);

        /**
         * Returns a JSONObject, whereas the other three pay-method calls return a String.
         */
        Observable<JSONObject> gasPayWx(long gasStationId, String gasNumber, String compressorGun, double money,
                                        double realMoney, double discountMoney, Long couponId);

        Observable<String> gasPayAlipay(long gasStationId, String gasNumber, String compressorGun, double money,
                                        double realMoney, double discountMoney, Long couponId);

        Observable<String> gasPayUnionPay(long gasStationId, String gasNumber, String compressorGun, double money,
                                          double realMoney, double discountMoney, Long couponId);

        Observable<String> gasPayBestPay(long gasStationId, String gasNumber, String compressorGun, double money,
                                         double realMoney, double discountMoney, Long couponId);

        /**
         * The GasDiscount it yields holds the balance, a discount on a 10-scale and the usable
         * coupons.
         */
        Observable<GasDiscount> queryGasDiscount(long gasStationId);
    }

    abstract class Presenter extends BasePresenter<GasPayModel, GasPayView> {

        /**
         * These mirror the model's calls but return void; their results reach the view only
         * through GasPayView.
         */
        public abstract void gasPaymentOrder(long gasStationId, String gasNumber, String compressorGun, double money,
                                             double realMoney, double discountMoney, Long couponId);

        public abstract void gasPayWx(long gasStationId, String gasNumber, String compressorGun, double money,
                                      double realMoney, double discountMoney, Long couponId);

        public abstract void gasPayAlipay(long gasStationId, String gasNumber, String compressorGun, double money,
                                          double realMoney, double discountMoney, Long couponId);

        public abstract void gasPayUnionPay(long gasStationId, String gasNumber, String compressorGun, double money,
                                            double realMoney, double discountMoney, Long couponId);

        public abstract void gasPayBestPay(long gasStationId, String gasNumber, String compressorGun, double money,
                                           double realMoney, double discountMoney, Long couponId);

        public abstract void queryGasDiscount(long gasStationId);
    }
}
