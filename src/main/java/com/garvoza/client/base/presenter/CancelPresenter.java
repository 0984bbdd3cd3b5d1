/*
 * Cancels an order through the model and, on success, closes the screens tied to it. The model
 * returns the request as an Observable, or null, in which case nothing happens and no loading
 * indicator appears. On success the view shows a message, the activity named for the given type is
 * finished, and then the top activity is finished.
 */
package com.garvoza.client.base.presenter;

import com.garvoza.client.base.R;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

import rx.Observable;

public class CancelPresenter extends CancelOrderContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void cancelOrder(final int type, long orderId, String reason) {
        Observable<Object> observable = ((CancelOrderContract.COCModel) mModel).cancelOrder(type, orderId, reason);
        // Returning before showLoading leaves the loading indicator untouched when there is no
        // request to wait on.
        if (observable == null) return;

        mView.showLoading();
        // The loading indicator is dismissed in both onError and onNext, before the message is
        // shown.
        mRxManager.add(observable
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoading();
                        mView.showMsg(App.getMyString(R.string.cancel_succeed));
                        // Type codes 1 to 5 each name one activity to finish by its class path.
                        // Any other value matches no case, so only finishTopActivity runs.
                        switch (type) {
                            case 1:
                                ActivityManager.getInstance().finishActivity("daijia.activity.DJRunningActivity");
                                break;
                            case 2:
                                ActivityManager.getInstance().finishActivity("zhuanche.activity.ZCRunningActivity");
                                break;
                            case 3:
                                ActivityManager.getInstance().finishActivity("paotui.activity.PTRunningActivity");
                                break;
                            case 4:
                                ActivityManager.getInstance().finishActivity("freight.activity.HyRunActivity");
                                break;
                            case 5:
                                ActivityManager.getInstance().finishActivity("zhuanxian.activity.ZXRunActivity");
                                break;
                        }
                        // Runs for every type, after any named activity has been finished.
                        ActivityManager.getInstance().finishTopActivity();
                    }
                }));
    }
}
