/*
 * Drives the payment screen: it loads the payment details for an order, starts the chosen payment
 * route, and polls the server until the order is reported complete. loadPayInfo must run first,
 * because it stores mOrderId, which every payment route and each status check reads. Polling runs
 * on mHandler, and checkTask is reposted every DELAYED_INTERVAL ms until a check returns true.
 * finishTask and onDestroy stop it through mFinished and removeCallbacksAndMessages. Network calls
 * are added to mRxManager; where a route shows the loading indicator, both callbacks dismiss it.
 */
package com.garvoza.client.freight.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.contract.PayContract;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.widget.MToast;

import org.json.JSONObject;

import rx.Observable;

/**
 * Functions: 支付的逻辑实现
 */

public class PayPresenter extends PayContract.Presenter implements Payer.OnAlipayListener {

    /**
     * Delay in milliseconds between status checks, so an incomplete order is checked again 1.5
     * seconds after each response or error.
     */
    private static final int DELAYED_INTERVAL = 1500;

    /**
     * Built with the no-argument constructor, the handler is bound to the looper of the thread
     * that creates the presenter, so checkTask runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Order being paid; written by loadPayInfo and read by every payment route and by the poll.
     */
    private long mOrderId;
    /**
     * Set once finishTask reports completion, so a status poll still in flight neither reposts
     * nor reports completion again.
     */
    private boolean mFinished;

    /**
     * A single shared Runnable, so each post and the removeCallbacksAndMessages calls always act
     * on the same queued poll.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkIsComplete(mOrderId);
        }
    };

    @Override
    public void loadPayInfo(long orderId) {
        mOrderId = orderId;
        // Resets the stop flag so polling can start again when this presenter loads another order.
        mFinished = false;
        mView.showLoading();
        mRxManager.add(mModel.loadPayInfo(orderId)
                .subscribe(new EObserver<PayOrderInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                        mView.showPayInfo(null);
                    }

                    @Override
                    public void onNext(PayOrderInfo order) {
                        // A null body counts as bad data: a toast is shown and polling does not
                        // start, but the view still receives null.
                        if (order == null) {
                            MToast.showToast(App.getContext(), R.string.data_error);
                        } else {
                            // The first status check runs at once; checkIsComplete reschedules the
                            // later ones.
                            mHandler.post(checkTask);
                        }
                        mView.dismissLoading();
                        mView.showPayInfo(order);
                    }
                }));
    }

    @Override
    public void pay(Activity activity, int payWay) {
        // Codes 4 and 3 complete the order directly through finishTask, with "sign" or "balance".
        // Codes 1, 2, 5 and 6 fetch parameters and hand off to a Payer method. Any other value
        // does nothing.
        switch (payWay) {
            case 4:
                finishTask("sign");
                break;
            case 1:
                wxPay(activity);
                break;
            case 2:
                aliPay(activity);
                break;
            case 3:
                finishTask("balance");
                break;
            case 5:
                unionPay(activity);
                break;
            case 6:
                bestPay(activity);
                break;
        }
    }

    private void wxPay(Activity activity) {
        Observable<JSONObject> observable = mModel.wxPay(mOrderId);
        // A null observable ends the call before the loading indicator is shown, so nothing needs
        // dismissing.
        if (observable == null) {
            return;
        }
        mView.showLoading();
        mRxManager.add(observable
                .subscribe(new EObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        mView.dismissLoading();
                        // No listener from this presenter is passed to Payer.wxPay, so completion
                        // here is learned only from the status poll started in loadPayInfo.
                        new Payer().wxPay(activity, jsonObject, "order_pay");
                    }
                }));
    }

    private void aliPay(Activity activity) {
        Observable<PayInfo> observable = mModel.alipayPay(mOrderId);
        mView.showLoading();
        mRxManager.add(observable
                .subscribe(new EObserver<PayInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(PayInfo payInfo) {
                        mView.dismissLoading();

                        if (payInfo == null) {
                            MToast.showToast(App.getContext(), R.string.data_error);
                        } else {
                            // Passes this presenter as the listener, so the payment outcome
                            // arrives in payResult.
                            new Payer().alipay(activity, payInfo.url, PayPresenter.this);
                        }
                    }
                }));
    }

    private void unionPay(final Context context) {
        // The model gets the fixed tag "freight" with the order id; the emitted string goes to
        // Payer.payUnionPay as tn.
        Observable<String> observable = mModel.unionPay(mOrderId,
                "freight");
        mView.showLoading();
        mRxManager.add(observable
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String tn) {
                        mView.dismissLoading();
                        Payer.payUnionPay(context, tn);
                    }
                }));
    }

    private void bestPay(Activity activity) {
        Observable<String> observable = mModel.bestPay(mOrderId);
        if (observable == null) {
            return;
        }
        mView.showLoading();
        mRxManager.add(observable
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String data) {
                        mView.dismissLoading();
                        Payer.payBest(activity, data);
                    }
                }));
    }

    private void finishTask(String payType) {
        Observable<Object> observable = mModel.finishTask(mOrderId, payType);

        mView.showLoading();
        mRxManager.add(observable
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object data) {
                        // Clears the queued status poll and stops any in-flight one before this
                        // path reports completion itself.
                        mFinished = true;
                        // Passing null removes every queued callback and message on this handler,
                        // including a pending checkTask.
                        mHandler.removeCallbacksAndMessages(null);

                        mView.dismissLoading();
                        // Completion is reported here directly, without waiting for the next
                        // status check.
                        mView.orderComplete(mOrderId);
                    }
                }));
    }

    private void checkIsComplete(long orderId) {
        Observable<Boolean> observable = mModel.checkStatus(orderId);
        // A null observable ends polling, since nothing is reposted.
        if (observable == null) {
            return;
        }
        mRxManager.add(observable
                .subscribe(new EObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed check is only logged and then retried after DELAYED_INTERVAL,
                        // so polling continues through errors until finishTask or onDestroy stops
                        // it.
                        e.printStackTrace();
                        if (mFinished) {
                            return;
                        }
                        mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                    }

                    @Override
                    public void onNext(Boolean isComplete) {
                        if (mFinished) {
                            return;
                        }
                        // Example: a check at t=0 returns false and reposts checkTask, so the next
                        // check runs near t=1500 ms. Once a check returns true, orderComplete is
                        // called and nothing is reposted, which ends the loop.
                        if (isComplete) {
                            mView.orderComplete(mOrderId);
                        } else {
                            mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                        }
                    }
                }));
    }

    @Override
    public void payResult(String resultCode) {
        // Payer maps the result code to a string resource id, and that text is shown whatever the
        // outcome.
        int tip = Payer.getAlipayTips(resultCode);
        mView.showMsg(App.getMyString(tip));
        // Only the code "9000" switches the view into its pay-result loading state; other codes
        // just show the tip.
        if (TextUtils.equals(resultCode, "9000")) {
            mView.setPayResultLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        // Clears any queued checkTask before the base onDestroy runs, so no scheduled poll fires
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {

    }
}
