/*
 * Drives payment of one order. loadPayInfo records the order id and fetches its pay info, and pay
 * then routes the chosen method either to an external payer built from server data or straight to
 * a server-side finish call. Once pay info arrives, a Handler loop asks for the order status every
 * 1500 ms until it reports complete, so confirmations from outside the app are noticed. mOrderId
 * is shared by every request, so loadPayInfo must run before pay. mFinished and clearing the
 * Handler stop the loop once the order is finished here or the presenter is destroyed.
 */
package com.garvoza.client.daijia.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.contract.PayContract;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.widget.MToast;

import org.json.JSONObject;

import rx.Observable;

public class PayPresenter extends PayContract.Presenter implements Payer.OnAlipayListener {
    /**
     * Milliseconds between status checks.
     */
    private static final int DELAYED_INTERVAL = 1500;

    private long mOrderId;
    /** Set once finishTask reports completion, so a status check in flight stops there. */
    private boolean mFinished;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper, and the
     * presenter must be built on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();
    // Polls the order status until the payment is confirmed
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkIsComplete(mOrderId);
        }
    };

    @Override
    public void onStart() {
    }

    @Override
    public void loadPayInfo(long orderId) {
        // Stored before the request, so every later payment call targets this order even if the
        // request fails.
        mOrderId = orderId;
        Observable<PayOrderInfo> observable = mModel.loadPayInfo(orderId);
        // A null observable means no request is made and no loading indicator appears.
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable
                    .subscribe(new EObserver<PayOrderInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoading();
                            mView.showMsg(ExceptionUtil.message(e));
                            mView.showPayInfo(null);
                        }

                        @Override
                        public void onNext(PayOrderInfo payInfo) {
                            if (payInfo != null) {
                                // Polling starts only when pay info is present.
                                mHandler.post(checkTask);
                            } else {
                                MToast.showToast(App.getContext(), R.string.data_error);
                            }
                            mView.dismissLoading();
                            mView.showPayInfo(payInfo);
                        }
                    }));
        }
    }

    @Override
    public void pay(Activity activity, int payType) {
        // Codes 1, 2, 5 and 6 fetch payment data for an external payer. Codes 3 and 4 settle the
        // order on the server with "balance" or "sign". Any other code is ignored.
        switch (payType) {
            case 1:
                wxPay(activity);
                break;
            case 2:
                aliPay(activity);
                break;
            case 3:
                finishTask("balance");
                break;
            case 4:
                finishTask("sign");
                break;
            case 5:
                unionPay(activity);
                break;
            case 6:
                bestPay(activity);
                break;
            default:
                break;
        }
    }

    private void wxPay(Activity activity) {
        Observable<JSONObject> observable = mModel.wxPay(mOrderId);
        mView.showLoading();
        mRxManager.add(observable.subscribe(new EObserver<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(JSONObject result) {
                mView.dismissLoading();
                Payer wxPayer = new Payer();
                // The server response is handed unchanged to the payer together with the
                // "order_pay" tag.
                wxPayer.wxPay(activity, result, "order_pay");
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
                        if (payInfo != null) {
                            Payer alipayer = new Payer();
                            // This presenter is the listener, so the outcome comes back through
                            // payResult.
                            alipayer.alipay(activity, payInfo.url, PayPresenter.this);
                        } else {
                            MToast.showToast(App.getContext(), R.string.data_error);
                        }
                    }
                }));
    }

    private void unionPay(Context context) {
        mView.showLoading();
        Observable<String> observable = mModel.unionPay(mOrderId, "daijia");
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
                        // The returned string is passed unchanged to the payer as the transaction
                        // number.
                        Payer.payUnionPay(context, tn);
                    }
                }));
    }

    private void bestPay(Activity activity) {
        mView.showLoading();
        mRxManager.add(mModel.bestPay(mOrderId)
                .subscribe(new EObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(String bestPayInfo) {
                        mView.dismissLoading();
                        Payer.payBest(activity, bestPayInfo);
                    }
                }));
    }

    private void finishTask(String type) {
        Observable<Object> observable = mModel.finishTask(mOrderId, type);
        // A null observable skips the call with no loading indicator or message.
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable
                    .subscribe(new EObserver<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoading();
                            mView.showMsg(ExceptionUtil.message(e));
                        }

                        @Override
                        public void onNext(Object o) {
                            // Set before the view is told, so a status response still in flight
                            // returns without reporting completion a second time.
                            mFinished = true;
                            // Drops any pending status check so polling ends.
                            mHandler.removeCallbacksAndMessages(null);
                            mView.dismissLoading();
                            mView.orderComplete(mOrderId);
                        }
                    }));
        }
    }

    private void checkIsComplete(long orderId) {
        Observable<Boolean> observable = mModel.checkStatus(orderId);
        mRxManager.add(observable
                .subscribe(new EObserver<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors do not end polling; the check is tried again after the same
                        // interval.
                        if (mFinished) return;
                        e.printStackTrace();
                        mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                    }

                    @Override
                    public void onNext(Boolean isComplete) {
                        if (mFinished) return;
                        if (isComplete) {
                            // Completion seen by polling does not set mFinished; polling ends
                            // because no further check is posted.
                            mView.orderComplete(mOrderId);
                        } else {
                            mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                        }
                    }
                }));
    }

    @Override
    public void payResult(String resultStatus) {
        // Every status gets a message, but only "9000" also switches the view into its pay-result
        // loading state.
        int tips = Payer.getAlipayTips(resultStatus);
        mView.showMsg(App.getMyString(tips));
        if (TextUtils.equals(resultStatus, "9000")) {
            mView.setPayResultLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the parent teardown so no queued status check runs after the presenter is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
