/*
 * Declares the errand order form's contract: the presenter takes requests from the view, calls the
 * model's Observable-returning methods and reports back through the PTVView callbacks. The
 * presenter's methods take fewer arguments than the model's. createPtOrder and createPreOrder take
 * no order type id, estimateThePrice takes only two sites, and queryCoupons takes nothing, so the
 * presenter must supply the missing model arguments itself. createPtOrder passes a prepay flag on
 * to the model, while createPreOrder carries the total and coupon money that the model's two
 * payment calls need.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * Errand order form: place search, coupons, price estimate and order creation, with or without
 * online prepay.
 */
public interface PTVerifyContract {

    /**
     * View side: estimateBegin, estimateFail and estimateSucceed report the state of a price
     * estimate, and showCash receives the budget together with the chosen coupon.
     */
    interface PTVView extends BaseView {
        void setSearchState(int state);

        void searchResult(List<Site> sites);

        void showLoading();

        void dismissLoading();

        void estimateBegin();

        void estimateFail();

        void estimateSucceed();

        void showCash(Budget budget, Coupon2 coupon);

        void createOrderSucceed();
    }

    interface PTVModel extends BaseModel {
        /**
         * Fetches the coupons of one coupon type; Presenter.queryCoupons takes no argument, so the
         * type id has to come from inside the presenter.
         */
        Observable<List<Coupon2>> queryCoupon(long couponTypeId);

        /**
         * Prices an area, a time and a mileage, while estimateThePrice has only the two sites to
         * work from.
         */
        Observable<Budget> queryPrice(long areaId, int time, double mileage);

        Observable<Object> createPtOrder(Site start, Site end, Budget budget, long startTime,
                long couponId, List<File> imgFiles, long orderTypeId, String content,
                String recipients, String phone, String weight, String buyNeeds, String goodsCash,
                String thanksCash, String addServices, String tips, String startDetailed,
                String endDetailed, boolean prepay, String payType);

        /**
         * Returns a String for the Alipay or UnionPay route, where wxPay returns a JSONObject;
         * both take the order fields plus payType, total money and coupon money.
         */
        Observable<String> aliPayOrUnionpay(Site start, Site end, Budget budget, long startTime,
                long couponId, List<File> imgFiles, long orderTypeId, String content,
                String recipients, String phone, String weight, String buyNeeds, String goodsCash,
                String thanksCash, String addServices, String tips, String startDetailed,
                String endDetailed, String payType, double totalMoney, double couponMoney);

        Observable<JSONObject> wxPay(Site start, Site end, Budget budget, long startTime,
                long couponId, List<File> imgFiles, long orderTypeId, String content,
                String recipients, String phone, String weight, String buyNeeds, String goodsCash,
                String thanksCash, String addServices, String tips, String startDetailed,
                String endDetailed, String payType, double totalMoney, double couponMoney);
    }

    abstract class Presenter extends BasePresenter<PTVModel, PTVView> {
        /**
         * Matching sites come back through PTVView.searchResult.
         */
        public abstract void searchInCity(String key);

        public abstract void estimateThePrice(Site start, Site end);

        public abstract void queryCoupons();

        public abstract void createPtOrder(Site start, Site end, Budget budget, long startTime,
                long couponId, List<File> imgFiles, String content, String recipients, String phone,
                String weight, String buyNeeds, String goodsCash, String thanksCash,
                String addServices, String tips, String startDetailed, String endDetailed,
                boolean prepay, String payType);

        public abstract void createPreOrder(Site start, Site end, Budget budget, long startTime,
                long couponId, List<File> imgFiles, String content, String recipients, String phone,
                String weight, String buyNeeds, String goodsCash, String thanksCash,
                String addServices, String tips, String startDetailed, String endDetailed,
                String payType, double totalMoney, double couponMoney);
    }
}
