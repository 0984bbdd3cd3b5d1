/*
 * Contract for rating a line order. The presenter loads one order through the model and passes it
 * to showOrderInfo, then sends a score and text through the model and reports evaluateSucceed to
 * the view.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observable;

/**
 * 专线评价
 */
public interface OrderEstimateContract {
    interface OEView extends BaseView {
        void showOrderInfo(ZXOrder order);

        void showLoading();

        void dismissLoading();

        void evaluateSucceed();
    }

    interface OEModel extends BaseModel {
        Observable<ZXOrder> queryZXOrder(long orderId);

        /**
         * The model's upload needs the order id, while the presenter's uploadReview takes only the
         * score and the text.
         */
        Observable<Object> uploadZXReview(long orderId, double score, String evaluateMsg);
    }

    abstract class Presenter extends BasePresenter<OEModel, OEView> {
        public abstract void queryOrder(long orderId);

        public abstract void uploadReview(double score, String content);
    }
}
