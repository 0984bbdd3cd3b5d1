/*
 * Running freight order: the model loads the order, the place for an employId and a reminder
 * result, and the presenter exposes the loaded order through getOrder. The view shows the order
 * with the driver's marker, the passenger's position and a driving route line.
 */
package com.garvoza.client.freight.contract;

import android.content.Context;

import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.HYPlace;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Contract for the running freight order.
 */
public interface HYRunningContract {

    interface RView extends BaseView {

        void setOrderInfo(HYOrder order);

        void showDriverLocation(ELatLng latLng);

        /**
         * The third value is named direction here; the daijia contract's matching method names it
         * accuracy.
         */
        void updateMyLocation(double lat, double lng, float direction);

        void showLoading();

        void dismissLoading();

        void showLine(EDrivingRouteLine line);
    }

    interface RModel extends BaseModel {

        Observable<HYPlace> queryPlace(long employId);

        Observable<HYOrder> findOne(long orderId);

        Observable<Object> reminderOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<RModel, RView> {

        public abstract HYOrder getOrder();

        public abstract void findOne(Context context, long orderId);

        public abstract void reminderOrder(long orderId);
    }
}
