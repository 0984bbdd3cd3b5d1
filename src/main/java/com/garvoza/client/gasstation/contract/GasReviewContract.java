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

        Observable<Object> gasReview(long gasOrderId, String memberName, String memberHeadImg, String memberNickname,
                                     String evaluateType, String content, String images, double score, String remark);
    }

    abstract class Presenter extends BasePresenter<GasReviewModel, GasReviewView> {

        public abstract void gasReview(long id, String launchId, String ordernum, String precision, String businessAttitude,
                                       String serviceAttitude, String fuelMatch, double satisfaction, String description);
    }
}
