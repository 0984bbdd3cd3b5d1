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
     * @param gasStationId the gas station id
     * @param gasName the gas station name
     * @param orderNum the order number
     * @param serviceNo the service number
     * @param passengerName the passenger's name
     * @param passengerPhone the passenger's phone
     * @param passengerPhoto the passenger's photo
     * @param score the star rating
     * @param content the review text
     */
    @Override
    public void gasReview(long gasStationId, String gasName, String orderNum, String serviceNo,
              String passengerName, String passengerPhone, String passengerPhoto, double score,
                          String content) {
        mView.loading();
        // The response body is ignored. Any onNext counts as a successful submission.
        mRxManager.add(mModel.gasReview( gasStationId,  gasName,  orderNum,  serviceNo,
                 passengerName,  passengerPhone,  passengerPhoto,  score,
                 content).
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
