/*
 * Contract for placing a line order. The presenter loads the member's valid coupons, estimates a
 * price for a pricing area, and submits a ZxOrderRequest. The model's queryBudget takes minutes
 * and kilometres, while estimateThePrice takes two Sites, so the presenter has to derive a time
 * and a mileage from the two places before it asks for a price.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanxian.entry.ZxOrderRequest;

import java.util.List;

import rx.Observable;

/**
 * 专线下单：优惠券、按驾车路线预估价、下单。
 */
public interface ZhuanXianContract {
    interface ZXView extends BaseView {
        void showLoading();

        void dismissLoading();

        /** 1 加载中，2 失败，3 成功 */
        void setLoadState(int state);

        void showCashCoupon(Budget budget, Coupon2 coupon2);

        void createSucceed();
    }

    interface ZXModel extends BaseModel {
        Observable<List<Coupon2>> queryValidCoupons();

        /**
         * time and mileage are passed on unchanged to DjService.queryBudgete.
         */
        Observable<Budget> queryBudget(long areaId, int time, double mileage);

        Observable<Object> createOrder(ZxOrderRequest request);
    }

    abstract class Presenter extends BasePresenter<ZXModel, ZXView> {
        public abstract void queryCoupons();

        public abstract void estimateThePrice(long areaId, Site startSite, Site endSite);

        public abstract void createOrder(ZxOrderRequest request);
    }
}
