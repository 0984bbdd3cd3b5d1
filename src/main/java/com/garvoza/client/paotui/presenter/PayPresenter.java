/*
 * Pays for an existing order and watches for its completion. loadPayInfo stores the order id,
 * fetches the pay details and, when they arrive, starts polling the order status through a Handler
 * every DELAYED_INTERVAL milliseconds until the server reports completion. pay dispatches on a
 * method number: balance and monthly card are settled on the server through finishTask, and the
 * other methods fetch a payload and hand it to a Payer SDK call. finishTask and onDestroy both
 * clear the handler, which stops the polling. loadPayInfo must run before pay, because every
 * request uses mOrderId.
 */
package com.garvoza.client.paotui.presenter;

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
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.contract.PayContract;

import org.json.JSONObject;

import rx.Observable;

/**
 * 支付逻辑处理
 */
public class PayPresenter extends PayContract.Presenter implements Payer.OnAlipayListener {

    /**
     * Delay in milliseconds between status checks, given to Handler.postDelayed.
     */
    private static final int DELAYED_INTERVAL = 1500;

    /**
     * Set by loadPayInfo and read by every pay, finish and status request, including each polling
     * run.
     */
    private long mOrderId;
    /** Set once finishTask reports completion, so a status check in flight stops there. */
    private boolean mFinished;
    /**
     * Created when the presenter is constructed; it runs checkTask and holds each pending retry.
     */
    private Handler mHandler = new Handler();

    /**
     * Reads mOrderId at run time, so a later loadPayInfo changes which order the next check
     * queries.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkIsComplete(mOrderId);
        }
    };

  

    @Override
    public void loadPayInfo(long orderId) {
        this.mOrderId = orderId;
        Observable<PayOrderInfo> mObservable = mModel.loadPayInfo(orderId);
        mView.showLoading();
        mRxManager.add(mObservable.subscribe(new EObserver<PayOrderInfo>() {

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                mView.showPayInfo(null);
            }

            @Override
            public void onNext(PayOrderInfo info) {
                // When the info is null, a toast is shown and polling never starts, but the view
                // still receives the null info.
                if (info == null) {
                	
                	
                	MToast.showToast(App.getContext(), R.string.data_error);
                } else {
                	 // The first status check is posted at once; later checks are rescheduled by
                	 // checkIsComplete.
                	 mHandler.post(checkTask);
                }
                mView.dismissLoading();
                mView.showPayInfo(info);
            }
        }));
    }

    @Override
    public void pay(Activity activity, int way) {
        // Methods 3 and 4 settle on the server, and 1, 2, 5 and 6 go through an SDK after fetching
        // a payload; any other value does nothing.
        switch (way) {
        case 3://余额支付
            finishTask("balance");
            break;
        case 4://月卡支付
            finishTask("sign");
            break;
        case 2://阿里支付
            aliPay(activity);
            break;
        case 1://微信支付
            wxPay(activity);
            break;
        case 5://银联支付
            unionPay(activity);
            break;
        case 6://翼支付
        	  bestPay(activity);
            break;
        }
    }

    /**********************************************************微信支付***********************************************************/

    private void wxPay(Activity activity) {
        Observable<JSONObject> mJsonObservable = mModel.wxPay(mOrderId);
        mView.showLoading();
        mRxManager.add(mJsonObservable.subscribe(new EObserver<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(JSONObject json) {
                mView.dismissLoading();
                Payer account = new Payer();
                // Passes the fixed string "order_pay" with the JSON to Payer.wxPay.
                account.wxPay(activity, json, "order_pay");
            }
        }));
    }

    /**********************************************************阿里支付***********************************************************/

   private void aliPay(Activity activity) {
        Observable<PayInfo> mJsonObservable = mModel.alipayPay(mOrderId);
        mView.showLoading();
        mRxManager.add(mJsonObservable.subscribe(new EObserver<PayInfo>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(PayInfo response) {
                mView.dismissLoading();
                if (response == null) {
                	MToast.showToast(App.getContext(), R.string.data_error);
                }else {
                	// The payload is response.url, and the Alipay result comes back through
                	// payResult.
                	new Payer().alipay(activity, response.url,PayPresenter.this);
                }
            }
        }));
    }

    /**********************************************************银联支付***********************************************************/

    private void unionPay(final Context activity) {
        mView.showLoading();
        // The order id is sent together with the fixed string "errand".
        mRxManager.add(mModel.unionPay(mOrderId, "errand").subscribe(new EObserver<String>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(String xml) {
                mView.dismissLoading();
                Payer.payUnionPay(activity, xml);
            }
        }));
    }

    /**********************************************************翼支付***********************************************************/
       
 private void bestPay(Activity activity) {
        mView.showLoading();
        mRxManager.add(mModel.bestPay(mOrderId). subscribe(new EObserver<String>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(String xml) {
                mView.dismissLoading();
                Payer.payBest(activity,xml);
            }
        }));
    }

    /**********************************************************后台支付***********************************************************/

    private void finishTask(String type) {
        Observable<Object> mObservable = mModel.finishTask(mOrderId, type);
        // When the model returns no observable, nothing happens and no loading is shown.
        if (mObservable != null) {
            mView.showLoading();
            mRxManager.add(mObservable.subscribe(new EObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoading();
                    mView.showMsg(ExceptionUtil.message(e));
                }

                @Override
                public void onNext(Object result) {
                    mFinished = true;
                    mHandler.removeCallbacksAndMessages(null);
                    mView.dismissLoading();
                    mView.orderComplete(mOrderId);
                }
            }));
        }
    }

    /**
     * Each check asks the server whether the order is complete: true reports completion and stops,
     * because nothing is rescheduled; false or an error retries after DELAYED_INTERVAL.
     */
    private void checkIsComplete(long orderId){
    	Observable<Boolean> observable =mModel.checkStatus(orderId);
    	if(observable!=null){
    		mRxManager.add(observable.subscribe(new EObserver<Boolean>() {

				@Override
				public void onError(Throwable e) {
					if (mFinished) return;
					e.printStackTrace();
					mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
				}

				@Override
				public void onNext(Boolean aBoolean) {
					if (mFinished) return;
					if(aBoolean){
						mView.orderComplete(mOrderId);
					}else{
						mHandler.postDelayed(checkTask, DELAYED_INTERVAL);
					}
				}
			}));
    	}
    }


    /**********************************************************阿里回调***********************************************************/

    @Override
    public void payResult(String status) {
        int msgId = Payer.getAlipayTips(status);
        mView.showMsg(App.getMyString(msgId));
        // Only status "9000" switches the view into its pay result loading state; other statuses
        // show just the message, and polling keeps checking either way.
        if (TextUtils.equals(status, "9000")) {
        	mView.setPayResultLoading(true);
        }
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks stops the polling loop, so no status check is started after
        // the presenter is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	/**
	 * Nothing to set up; polling starts in loadPayInfo instead.
	 */
	@Override
	public void onStart() {
		
	}
}
