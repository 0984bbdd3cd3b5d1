/*
 * Drives payment of one order. loadPayInfo fetches the payment details and, on success, starts
 * polling the order status every 1500 ms on a Handler until the server reports it complete. pay
 * dispatches by method code either to a request whose payload is handed to Payer, or, for balance
 * and sign, to finishTask. finishTask reports the method to the server and, on success, completes
 * the order in the view. mFinished stops polling after finishTask succeeds, onDestroy removes
 * pending checks, and Alipay results come back through payResult.
 */
package com.garvoza.client.zhuanxian.presenter;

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
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.contract.PayContract;

import org.json.JSONObject;

import rx.Observable;

public class PayPresenter extends PayContract.Presenter implements Payer.OnAlipayListener {

    private static final int DELAYED_INTERVAL = 1500;

    /**
     * Set by loadPayInfo and read by every payment request and every poll, so pay uses whatever id
     * the last loadPayInfo set, or 0 before any.
     */
    private long mOrderId;

    private boolean mFinished;

    private Handler mHandler = new Handler();

    /**
     * Reads mOrderId when it runs, not when it is posted, so polling follows the latest
     * loadPayInfo.
     */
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
        mOrderId = orderId;
        // Cleared so that polling started by this load is not stopped by an earlier finishTask.
        mFinished = false;
        Observable<PayOrderInfo> observable = mModel.loadPayInfo(orderId);
        mView.showLoading();
        mRxManager.add(observable.subscribe(new EObserver<PayOrderInfo>() {

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                mView.showPayInfo(null);
            }

            @Override
            public void onNext(PayOrderInfo payOrderInfo) {
                // Polling starts only when pay details arrived. A null result shows a data error
                // toast instead, and the view still receives null.
                if (payOrderInfo != null) {
                    mHandler.post(checkTask);
                } else {
                    MToast.showToast(App.getContext(), R.string.data_error);
                }

                mView.dismissLoading();
                mView.showPayInfo(payOrderInfo);
            }
        }));
    }

    @Override
    public void pay(Activity activity, int payWay) {
        // Codes outside 1 to 6 match no case and do nothing.
        switch (payWay) {
            case 1://微信
                wxPay(activity);
                break;
            case 2://支付宝
                aliPay(activity);
                break;
            case 3://余额
                finishTask("balance");
                break;
            case 4://签约
                finishTask("sign");
                break;
            case 5://银联
                unionPay(activity);
                break;
            case 6://翼支付
                bestPay(activity);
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
            public void onNext(JSONObject jsonObject) {
                mView.dismissLoading();
                Payer payer = new Payer();
                // The server response is handed to Payer unchanged with the tag order_pay, and
                // unlike aliPay no listener is passed.
                payer.wxPay(activity, jsonObject, "order_pay");
            }
        }));
    }

    private void aliPay(Activity activity) {
        Observable<PayInfo> observable = mModel.alipayPay(mOrderId);
        mView.showLoading();
        mRxManager.add(observable.subscribe(new EObserver<PayInfo>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(PayInfo info) {
                mView.dismissLoading();
                if (info != null) {
                    Payer payer = new Payer();
                    // This presenter is passed as the listener for the Alipay result.
                    payer.alipay(activity, info.url, PayPresenter.this);
                } else {
                    MToast.showToast(App.getContext(), R.string.data_error);
                }
            }
        }));
    }

    private void unionPay(final Context context) {
        mView.showLoading();
        // 获取银联支付信息
        mRxManager.add(mModel.unionPay(mOrderId, "zhuanxian").subscribe(new EObserver<String>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(String data) {
                mView.dismissLoading();
                // As with bestPay, the server string goes to Payer unchanged and no result
                // listener is attached.
                Payer.payUnionPay(context, data);
            }
        }));
    }

    // 翼支付
    private void bestPay(final Activity activity) {
        mView.showLoading();
        // 获取信息
        mRxManager.add(mModel.bestPay(mOrderId).subscribe(new EObserver<String>() {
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

    /**
     * Used for balance and sign payments. If the model returns no observable, nothing happens, not
     * even the loading indicator.
     */
    private void finishTask(String payType) {
        Observable<Object> observable = mModel.finishTask(mOrderId, payType);
        if (observable != null) {
            mView.showLoading();
            mRxManager.add(observable.subscribe(new EObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(e));
                }

                @Override
                public void onNext(Object o) {
                    // Pending status checks are cleared and polling is marked finished first, so
                    // polling cannot report completion a second time after this orderComplete.
                    mFinished = true;
                    mHandler.removeCallbacksAndMessages(null);
                    mView.dismissLoading();
                    mView.orderComplete(mOrderId);
                }
            }));
        }
    }

    /**
     * Performs one poll. An error or a not-complete answer schedules the next poll after
     * DELAYED_INTERVAL unless finishTask has succeeded. A complete answer reports orderComplete
     * and posts nothing more, which ends polling.
     */
    private void checkIsComplete(long orderId) {
        Observable<Boolean> observable = mModel.checkStatus(orderId);
        mRxManager.add(observable.subscribe(new EObserver<Boolean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (!mFinished) {
                    mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                }
            }

            @Override
            public void onNext(Boolean isComplete) {
                // Responses already in flight when finishTask succeeded end here.
                if (mFinished) {
                    return;
                }
                if (isComplete) {
                    mView.orderComplete(mOrderId);
                } else {
                    mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
                }
            }
        }));
    }

    @Override
    public void payResult(String resultStatus) {
        int msg = Payer.getAlipayTips(resultStatus);
        mView.showMsg(App.getMyString(msg));
        // Every status gets a tip from Payer.getAlipayTips, and only the exact string 9000 also
        // puts the view into its result-loading state.
        if (TextUtils.equals(resultStatus, "9000")) {
            mView.setPayResultLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        // Pending polls are removed before the base class teardown, so no queued status check runs
        // afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
