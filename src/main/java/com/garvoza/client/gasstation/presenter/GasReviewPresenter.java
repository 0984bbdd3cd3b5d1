package com.garvoza.client.gasstation.presenter;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.activity.GasEvaluateActivity;
import com.garvoza.client.gasstation.contract.GasReviewContract;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

/**
 * Submits the evaluation of one gas order and closes the evaluation screen when the submission
 * succeeds.
 */
public class GasReviewPresenter extends GasReviewContract.Presenter{

    @Override
    public void onStart() {

    }

    /**
     * 加油评价
     *  @param id order id
     * @param launchId station id
     * @param ordernum the order number
     * @param precision precision index
     * @param businessAttitude business Attitude
     * @param serviceAttitude service Attitude
     * @param fuelMatch fuel Match index
     * @param satisfaction satisfaction
     * @param description description
     */
    @Override
    public void gasReview(long id, String launchId, String ordernum, String precision,
              String businessAttitude, String serviceAttitude, String fuelMatch, double satisfaction,
                          String description) {
        mView.loading();
        // The response body is ignored. Any onNext counts as a successful submission.
        mRxManager.add(mModel.gasReview( id,  launchId,  ordernum,  precision,
                 businessAttitude,  serviceAttitude,  fuelMatch,  satisfaction,
                 description).
                subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error only the message is shown, and the evaluation screen stays
                        // open.
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoading();
                        mView.showMsg(App.getMyString(R.string.gas_rate_succeed));
                        // The screen is closed by class through ActivityManager, not through the
                        // view, after the success message is shown.
                        ActivityManager.getInstance().finishActivity(GasEvaluateActivity.class);
                    }
                }));
    }
}
