/*
 * Pays for a rental order by one of three routes and reports the outcome to the view.
 * queryOrderById must run first, because pay does nothing until an order has been stored.
 * setActivity must supply the Activity that the wxPay and aliPay routes hand to Payer. Those two
 * routes fetch payment data from the server and pass it to Payer, while the payment route counts
 * any server response as success. Codes returned to payResult are turned into a tip, and one code
 * also marks success.
 */
package com.garvoza.client.rentcar.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.contract.RentPayContract;
import com.garvoza.client.rentcar.entry.RentOrder;

import org.json.JSONObject;

import rx.Observer;

public class PayRentPresenter extends RentPayContract.Presenter implements
        Payer.OnAlipayListener {

    /**
     * Used only as the Activity argument for Payer, so it must be set before payType 1 or 2 is
     * chosen.
     */
    private Activity mActivity;
    /**
     * Set only by queryOrderById, and only with a non-null order; pay reads its id.
     */
    private RentOrder mOrder;

    @Override
    public void onStart() {

    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 微信支付
     *
     * @param orderId
     */
    private void wxPay(long orderId, double price) {
        mView.showLoading();
        mRxManager.add(mModel.wxPay(orderId, price)
                .subscribe(new EObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.dismissLoading();
                        // The server's JSON goes to Payer unchanged with the tag rent_car_pay;
                        // this path does not call paySucceed itself.
                        Payer payer = new Payer();
                        payer.wxPay(mActivity, jsonObject, "rent_car_pay");
                    }
                }));
    }

    /**
     * 支付宝支付
     *
     * @param orderId
     */
    private void aliPay(long orderId, double price) {
        mView.showLoading();
        mRxManager.add(mModel.alipay(orderId, price)
                .subscribe(new EObserver<PayInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(PayInfo payInfo) {
                        mView.dismissLoading();
                        // A null PayInfo has no URL to open, so a data error toast is shown
                        // instead.
                        if (payInfo != null) {
                            Payer payer = new Payer();
                            // Registers this presenter as Payer's OnAlipayListener for this
                            // payment.
                            payer.alipay(mActivity, payInfo.url, PayRentPresenter.this);
                        } else {
                            MToast.showToast(App.getContext(), R.string.data_error);
                        }
                    }
                }));
    }

    /**
     * 联付支付
     *
     * @param orderId
     */
    private void payment(long orderId, double price) {
        mView.showLoading();
        mRxManager.add(mModel.payment(orderId, price)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object rsp) {
                        mView.dismissLoading();
                        mView.paySucceed();
                    }
                }));
    }

    @Override
    public void pay(int payType, double price) {

        // Without a stored order the call is ignored, with no message to the view.
        if (mOrder == null) {
            return;
        }
        long orderId = mOrder.id;
        // Any payType other than 1, 2 or 3 starts no payment.
        if (payType == 1) {// 微信支付
            wxPay(orderId, price);
        } else if (payType == 2) {// 支付宝支付
            aliPay(orderId, price);
        } else if (payType == 3) {// 联付支付
            payment(orderId, price);
        }
    }

    @Override
    public void queryOrderById(long orderId) {
        mView.showLoading();
        mRxManager.add(mModel.queryRentOrderById(orderId)
                .subscribe(new Observer<RentOrder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(RentOrder rentOrder) {
                        mView.dismissLoading();
                        // A null order keeps any order stored earlier, yet the view still receives
                        // the null.
                        if (rentOrder != null) {
                            mOrder = rentOrder;
                        }
                        mView.setOrderInfo(rentOrder);
                    }
                }));
    }

    @Override
    public void payResult(String resultCode) {
        // Payer maps the code to a string resource that is always shown; only the exact code
        // "9000" also triggers paySucceed, and a null code does not.
        int resId = Payer.getAlipayTips(resultCode);
        mView.showMsg(App.getMyString(resId));
        if (TextUtils.equals(resultCode, "9000")) {
            mView.paySucceed();
        }
    }
}
