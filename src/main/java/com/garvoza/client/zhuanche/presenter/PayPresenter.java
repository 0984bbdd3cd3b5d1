/*
 * Drives payment for one order. loadPayInfo records the order id that every other method reads and
 * shows the pay details; when the details arrive, it starts polling checkStatus through mHandler
 * every DELAYED_INTERVAL milliseconds. pay dispatches by type code, either to finishTask, which
 * settles the order on the server, or to a method that fetches channel data and hands it to Payer.
 * Polling ends when the server reports the order complete, when finishTask succeeds and sets
 * mFinished, or when onDestroy clears the handler. Alipay results come back through payResult.
 */
package com.garvoza.client.zhuanche.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.PayContract;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;

public class PayPresenter extends PayContract.Presenter implements Payer.OnAlipayListener {

    private static final int DELAYED_INTERVAL = 1500; //  延时1.5s

    /**
     * Set only by loadPayInfo, and every payment call and status check reads it, so loadPayInfo
     * has to run before pay.
     */
    private long mOrderId;
    /** Set once finishTask reports completion, so a status check in flight stops there. */
    private boolean mFinished;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter. checkTask is posted here and removed in finishTask and onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onStart() {

    }

    @Override
    public void loadPayInfo(long orderId) {
        mOrderId = orderId;
        Observable<PayOrderInfo> observable = mModel.loadPayInfo(orderId);
        mView.showLoading();
        mRxManager.add(observable.subscribe(new EObserver<PayOrderInfo>() {
            @Override
            public void onNext(PayOrderInfo payOrderInfo) {
                if (payOrderInfo != null) {
                    // Polling starts only when the pay info came back non-null, and the first
                    // check runs as soon as the handler reaches it, with no delay.
                    mHandler.post(checkTask);
                } else {
                    MToast.showToast(App.getContext(), R.string.data_error);
                }
                mView.dismissLoading();
                // The view gets the info even when it is null, after the data-error toast.
                mView.showPayInfo(payOrderInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(throwable));
                mView.showPayInfo(null);
            }
        }));
    }

    @Override
    public void pay(Activity activity, int payType) {
        // Codes 3 and 4 settle the order directly, with the pay type "balance" or "sign". Codes 1,
        // 5, 6 and 2 go to the channel methods, and any other code does nothing.
        switch (payType) {
            case 3:
                finishTask("balance");
                break;
            case 4:
                finishTask("sign");
                break;
            case 1:  //  微信
                wxPay(activity);
                break;
            case 5:  // 银联
                unionPay(activity);
                break;
            case 6: // 翼支付
                bestPay(activity);
                break;
            case 2:    // 支付宝
                aliPay(activity);
                break;
        }
    }

    /**
     * 微信支付
     *
     * @param activity 上下文
     */
    private void wxPay(final Activity activity) {
        Observable<JSONObject> observable = mModel.wxPay(mOrderId);
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable.subscribe(new EObserver<JSONObject>() {
                @Override
                public void onNext(JSONObject wxInfo) {
                    mView.dismissLoading();
                    Payer payer = new Payer();
                    // The server's JSON goes to Payer unchanged, together with the fixed tag
                    // "order_pay".
                    payer.wxPay(activity, wxInfo, "order_pay");
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(throwable));
                }
            }));
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final Activity activity) {
        Observable<PayInfo> observable = mModel.alipayPay(mOrderId);
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable.subscribe(new EObserver<PayInfo>() {
                @Override
                public void onNext(PayInfo payInfo) {
                    mView.dismissLoading();
                    if (payInfo != null) {
                        Payer payer = new Payer();
                        // This presenter is passed in as the listener, so the Alipay outcome comes
                        // back through payResult.
                        payer.alipay(activity, payInfo.url, PayPresenter.this);
                    } else {
                        MToast.showToast(App.getContext(), R.string.data_error);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(throwable));
                }
            }));
        }
    }

    /**
     * 银联支付
     *
     * @param context 上下文
     */
    private void unionPay(final Context context) {
        Observable<String> observable = mModel.unionPay(mOrderId, "zhuanche");
        mView.showLoading();
        mRxManager.add(observable.subscribe(new EObserver<String>() {
            @Override
            public void onNext(String tn) {
                mView.dismissLoading();
                // The string from the server is handed to Payer as it is, together with the
                // context that was passed to pay.
                Payer.payUnionPay(context, tn);
            }

            @Override
            public void onError(Throwable throwable) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(throwable));
            }
        }));
    }

    /**
     * 翼支付
     *
     * @param activity 上下文
     */
    private void bestPay(final Activity activity) {
        Observable<String> observable = mModel.bestPay(mOrderId);
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable.subscribe(new EObserver<String>() {
                @Override
                public void onNext(String bestPayData) {
                    mView.dismissLoading();
                    Payer.payBest(activity, bestPayData);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(throwable));
                }
            }));
        }
    }

    /**
     * 余额或签单支付
     */
    private void finishTask(String payType) {
        Observable<Object> observable = mModel.finishTask(mOrderId, payType);
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable.subscribe(new EObserver<Object>() {
                @Override
                public void onNext(Object result) {
                    // mFinished is set before queued checks are removed, so a status response
                    // already in flight also returns without acting.
                    mFinished = true;
                    mHandler.removeCallbacksAndMessages(null);
                    mView.dismissLoading();
                    // Here the view is told directly that the order is complete, without waiting
                    // for polling.
                    mView.orderComplete(mOrderId);
                }

                @Override
                public void onError(Throwable throwable) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(throwable));
                }
            }));
        }
    }

    /**
     * Reads mOrderId when it runs rather than capturing it, so each run checks the current order.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkIsComplete(mOrderId);
        }
    };

    /**
     * 轮询检查订单是否完成
     *
     * @param orderId 订单 id
     */
    private void checkIsComplete(long orderId) {
        Observable<Boolean> observable = mModel.checkStatus(orderId);
        if (observable != null) {
            mRxManager.add(observable.subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // After a failure the check repeats every 1500 ms with no limit, until
                    // finishTask or onDestroy stops it.
                    if (mFinished) return;
                    throwable.printStackTrace();
                    mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (mFinished) return;
                    // True ends polling, because nothing is reposted, while false queues the next
                    // check 1500 ms later. Each check is posted only after the previous one
                    // answers, so checks from this loop never overlap.
                    if (aBoolean) { // 订单完成
                        mView.orderComplete(mOrderId);
                    } else { // 订单未完成 继续轮询
                        mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                    }
                }
            }));
        }
    }

    @Override
    public void payResult(String payResultStatus) {
        // A tip from Payer is shown for every status, whether or not the payment succeeded.
        int msgId = Payer.getAlipayTips(payResultStatus);
        mView.showMsg(App.getMyString(msgId));
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(payResultStatus, "9000")) {
            // Only status "9000" switches the view to its pay-result loading state; completion
            // itself is still left to polling.
            mView.setPayResultLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        // Queued checks are dropped before the base teardown, so none of them runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
