/*
 * Connects the post-payment rating screen to its data: the presenter forwards the station, order,
 * passenger details, score and text to the model. The view only shows or hides a loading state
 * around the call.
 */
package com.garvoza.client.gasstation.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Contract for rating a station after paying.
 */
public interface GasReviewContract {

    interface GasReviewView extends BaseView {

        void loading();

        void dismissLoading();
    }

    interface GasReviewModel extends BaseModel {

        /**
         * The parameters follow the order of GasService.gasReview's fields without appKey, so an
         * implementation can forward them positionally.
         */
        Observable<Object> gasReview(long gasStationId, String gasName, String orderNum, String serviceNo,
                                     String passengerName, String passengerPhone, String passengerPhoto, double score, String content);
    }

    abstract class Presenter extends BasePresenter<GasReviewModel, GasReviewView> {

        public abstract void gasReview(long gasStationId, String gasName, String orderNum, String serviceNo, String passengerName,
                                       String passengerPhone, String passengerPhoto, double score, String content);
    }
}
