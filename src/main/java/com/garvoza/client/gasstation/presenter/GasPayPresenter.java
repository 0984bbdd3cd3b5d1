package com.garvoza.client.gasstation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvoza.client.gasstation.contract.GasPayContract;
import com.garvoza.client.gasstation.entry.GasDiscount;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;

import org.json.JSONObject;

/**
 * Each pay method first creates the order through the model, then hands the returned data to the
 * matching Payer call. Only the Alipay outcome comes back here, through payResult.
 */
public class GasPayPresenter extends GasPayContract.Presenter implements Payer.OnAlipayListener {
    /**
     * setActivity must be called before any pay method, since mActivity is passed to Payer as is.
     */
    private Activity mActivity;

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onStart() {

    }

    /**
     * get the order info for gas payment
     * @param gasStationId the gas station id
     * @param gasNumber the oil number chosen
     * @param compressorGun the pump gun number entered
     * @param money the amount entered for this refuel
     * @param realMoney the amount to pay after discount
     * @param discountMoney money minus realMoney
     * @param couponId the coupon id, 0 for no coupon
     */
    @Override
    public void gasPaymentOrder(long gasStationId, String gasNumber, String compressorGun, double money,
                                double realMoney, double discountMoney, Long couponId) {
        // No external payment step follows. The result goes straight to paySucceed, with the order
        // number or null when the response is null.
        mView.loading();
        mRxManager.add(mModel.gasPaymentOrder(gasStationId, gasNumber, compressorGun, money, realMoney, discountMoney, couponId).
                subscribe(new EObserver<GasOrder>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(GasOrder gasOrder) {
                        mView.dismissLoading();
                        mView.paySucceed(gasOrder == null?null:gasOrder.orderNum);
                    }
                }));
    }

    /**
     * 微信支付加油
     * @param gasStationId the gas station id
     * @param gasNumber the oil number chosen
     * @param compressorGun the pump gun number entered
     * @param money the amount entered for this refuel
     * @param realMoney the amount to pay after discount
     * @param discountMoney money minus realMoney
     * @param couponId the coupon id, 0 for no coupon
     */
    @Override
    public void gasPayWx(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney,
                         double discountMoney,  Long couponId) {
        mView.loading();
        mRxManager.add(mModel.gasPayWx(gasStationId, gasNumber, compressorGun, money, realMoney, discountMoney,couponId).
                subscribe(new EObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.dismissLoading();
                        // No listener is passed to the WeChat payer, so this presenter receives no
                        // WeChat result.
                        Payer payer = new Payer();
                        payer.wxPay(mActivity, jsonObject, "gas_station_pay");
                    }
                }));
    }

    /**
     * 阿里支付加油
     * @param gasStationId the gas station id
     * @param gasNumber the oil number chosen
     * @param compressorGun the pump gun number entered
     * @param money the amount entered for this refuel
     * @param realMoney the amount to pay after discount
     * @param discountMoney money minus realMoney
     * @param couponId the coupon id, 0 for no coupon
     */
    @Override
    public void gasPayAlipay(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney,
                             double discountMoney,  Long couponId) {
        mView.loading();
        mRxManager.add(mModel.gasPayAlipay(gasStationId, gasNumber, compressorGun, money, realMoney, discountMoney,couponId).
                subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String info) {
                        mView.dismissLoading();
                        Payer payer = new Payer();
                        // This presenter is passed as the listener, so the Alipay outcome arrives
                        // in payResult.
                        payer.alipay(mActivity, info, GasPayPresenter.this);
                    }
                }));
    }

    /**
     * 银联支付加油
     * @param gasStationId the gas station id
     * @param gasNumber the oil number chosen
     * @param compressorGun the pump gun number entered
     * @param money the amount entered for this refuel
     * @param realMoney the amount to pay after discount
     * @param discountMoney money minus realMoney
     * @param couponId the coupon id, 0 for no coupon
     */
    @Override
    public void gasPayUnionPay(long gasStationId, String gasNumber, String compressorGun, double money,
                               double realMoney, double discountMoney,  Long couponId) {
        mView.loading();
        mRxManager.add(mModel.gasPayUnionPay(gasStationId, gasNumber, compressorGun, money, realMoney, discountMoney,couponId).
                subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String info) {
                        mView.dismissLoading();
                        // Like WeChat, union pay and best pay get no listener, so their results do
                        // not reach this presenter.
                        Payer.payUnionPay(mActivity, info);
                    }
                }));
    }

    /**
     * 翼支付加油
     * @param gasStationId the gas station id
     * @param gasNumber the oil number chosen
     * @param compressorGun the pump gun number entered
     * @param money the amount entered for this refuel
     * @param realMoney the amount to pay after discount
     * @param discountMoney money minus realMoney
     * @param couponId the coupon id, 0 for no coupon
     */
    @Override
    public void gasPayBestPay(long gasStationId, String gasNumber, String compressorGun, double money,
                              double realMoney, double discountMoney, Long couponId) {
        mView.loading();
        mRxManager.add(mModel.gasPayBestPay(gasStationId, gasNumber, compressorGun, money, realMoney, discountMoney,couponId).
                subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String info) {
                        mView.dismissLoading();
                        Payer.payBest(mActivity, info);
                    }
                }));
    }
    /**
     * 根据gasStationId查询加油优惠
     */
    @Override
    public void queryGasDiscount(long gasStationId) {
        mView.loading();
        mRxManager.add(mModel.queryGasDiscount(gasStationId)
                .subscribe(new EObserver<GasDiscount>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        // Null is also sent on error, so setDiscountData runs once per query
                        // whether the query succeeds or fails.
                        mView.setDiscountData(null);
                    }

                    @Override
                    public void onNext(GasDiscount result) {
                        mView.dismissLoading();
                        mView.setDiscountData(result);
                    }
                }));
    }

    /**
     * 支付宝支付结果回调
     */
    @Override
    public void payResult(String resultStatus) {
        // Every status gets a tip message. Only "9000" is also treated as paid, and paySucceed
        // gets null because no order number is at hand in this callback.
        int msg = Payer.getAlipayTips(resultStatus);
        mView.showMsg(App.getMyString(msg));
        if (TextUtils.equals(resultStatus, "9000")) {
            mView.paySucceed(null);
        }
    }
}
