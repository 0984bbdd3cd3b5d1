/*
 * Defines the MVP contract for placing a ride-hailing order. The presenter loads car types and
 * coupons, prices each car type for a route, creates the order and, when the server asks for it,
 * prepays through one of the model's five prepay calls. The view receives the car list, a coupon,
 * an int price state and loading and success signals.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * 专车下单：车型、优惠券、询价、下单与预付。
 */
public interface ZhuanCheContract {
    interface ZCView extends BaseView {
        void showCars(List<CarTypeBean> cars);

        void showCoupon(Coupon2 coupon);

        /** 10001 价格已算好，10002 计算中，10004 失败 */
        void setPriceState(int state);

        void showLoading();

        void dismissLoading();

        void createSucceed();
    }

    interface ZhuanCheModel extends BaseModel {
        Observable<List<Coupon2>> queryCoupon();

        Observable<List<CarTypeBean>> queryCarType();

        /**
         * Prices a single car type, so the presenter calls it once for each car.
         */
        Observable<ZCBudget> queryPrice(long areaId, String carType, int time, double mileage);

        /**
         * The chosen car types arrive already serialized as a JSON string, and the date, time and
         * reserve strings are all derived by the presenter from the same timestamp.
         */
        Observable<CreateResult> createOrder(Site start, Site end, String carType, long timeStamp, double validMile,
                                             int yearTicket, String startDate, String startTime, String reserveTime,
                                             long couponId, String memo, double showCost, int trafficMileage);

        Observable<JSONObject> wxPrePay(long orderId, double youhuiCost, String tradeType);

        Observable<PayInfo> alipayPrePay(long orderId, double youhuiCost, String tradeType);

        /**
         * Unlike the other prepay calls it takes no youhuiCost; tradeType selects sign or balance.
         */
        Observable<Object> balanceOrSignPrepay(long orderId, String tradeType, String cardNo);

        Observable<String> unionPrePay(long orderId, double youhuiCost, String tradeType);

        Observable<String> bestPrePay(long orderId, double youhuiCost, String tradeType);
    }

    abstract class Presenter extends BasePresenter<ZhuanCheModel, ZCView> {
        public abstract void queryCarType();

        /**
         * When car types are not loaded yet, an implementation may only record the area.
         */
        public abstract void estimate(Site start, Site end, long areaId);

        public abstract void createOrder(Site start, Site end, long timeStamp, String memo, double showCost,
                                         double youhuiCost, long couponId);
    }
}
