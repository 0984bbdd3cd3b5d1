/*
 * The presenter takes the start, end and pass way points for an estimate; the model answers with a
 * member's valid coupons and with a price for an area, mileage and time. The view hears that an
 * estimate began, failed, or succeeded with a budget and a coupon.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for filling in a freight order and estimating its price.
 */
public interface FreightContract {

    interface FreightView extends BaseView {

        void estimateBegin();

        void estimateFail();

        void estimateSucceed(Budget budget, Coupon2 coupon);
    }

    interface FreightModel extends BaseModel {

        Observable<List<Coupon2>> getValidCoupons(long memberId);

        /**
         * Takes mileage and time rather than points, so distance and duration must be worked out
         * from the route first.
         */
        Observable<Budget> getFreightPrice(long areaId, double mileage, int time);
    }

    abstract class Presenter extends BasePresenter<FreightModel, FreightView> {

        public abstract void estimateThePrice(WayPoint startWay, WayPoint endWay, List<WayPoint> passWays);
    }
}
