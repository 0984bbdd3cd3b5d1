/*
 * Starts a recharge for a phone and amount through one of three channels chosen by payWay: 1, 2 or
 * 5. Each channel asks the model for payment data, dismisses loading, then passes the data and the
 * activity to Payer. Any other payWay value, or an empty phone, does nothing. Only the Alipay path
 * reports back: this presenter is passed as the OnAlipayListener, and payResult turns the returned
 * info into a localized message. Every subscription is registered with mRxManager, and every error
 * path dismisses loading and shows the error text.
 */
package com.garvoza.client.personal.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.personal.contract.RechargeContract;

import org.json.JSONObject;

public class RechargePresenter extends RechargeContract.Presenter implements Payer.OnAlipayListener {


    @Override
    public void onStart() {

    }

    @Override
    public void recharge(final Activity activity, String phone, double money, int payWay) {
        // An empty phone does nothing: no loading and no message.
        if (TextUtils.isEmpty(phone)) return;
        //微信
        if (payWay == 1) {
            mView.showLoading();
            // The model's JSONObject goes to Payer.wxPay unchanged, together with the fixed label
            // "recharge pay".
            mRxManager.add(mModel.wxPay(phone, money).subscribe(new EObserver<JSONObject>() {
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(e));
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    mView.dismissLoading();
                    Payer payer = new Payer();
                    payer.wxPay(activity, jsonObject, "recharge pay");
                }
            }));
        }
        //支付宝
        else if (payWay == 2) {
            mView.showLoading();
            mRxManager.add(mModel.alipay(phone, money).subscribe(new EObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(e));
                }

                @Override
                public void onNext(String info) {
                    mView.dismissLoading();
                    Payer payer = new Payer();
                    // Passing this presenter as the listener is what routes the Alipay outcome
                    // into payResult.
                    payer.alipay(activity, info, RechargePresenter.this);
                }
            }));
        }
        //银联
        else if (payWay == 5){
            mView.showLoading();
            mRxManager.add(mModel.unionPay(phone, money).subscribe(new EObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(e));
                }

                @Override
                public void onNext(String info) {
                    mView.dismissLoading();
                    // UnionPay is started through a static call with no listener, so no result
                    // comes back through this presenter.
                    Payer.payUnionPay(activity, info);
                }
            }));
        }
    }

    @Override
    public void payResult(String info) {
        // getAlipayTips maps the result info to a string resource id, which App.getMyString
        // resolves into the shown text.
        int tip = Payer.getAlipayTips(info);
        mView.showMsg(App.getMyString(tip));
    }
}
