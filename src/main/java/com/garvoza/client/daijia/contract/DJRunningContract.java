/*
 * Binds the running-order screen's view, model and presenter together through BasePresenter's
 * generic types. The model returns the order, the driver's place and a reminder result as
 * Observables. The presenter exposes the loaded order through getOrder, and the view shows
 * loading, the order, the driver's marker and the passenger's own position.
 */
package com.garvoza.client.daijia.contract;

import android.content.Context;

import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.entry.DJPlace;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Running-order screen: the order, the driver's place and reminders.
 */
public interface DJRunningContract {

    interface RView extends BaseView {
        void showLoading();

        void dismissLoading();

        void setOrderInfo(DJOrder order);

        void showDriverLocation(ELatLng latLng);

        void updateMyLocation(double lat, double lng, float accuracy);
    }

    interface RModel extends BaseModel {
        Observable<DJPlace> queryPlace(long driverId);

        Observable<DJOrder> findOne(long orderId);

        Observable<Object> reminderOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<RModel, RView> {
        public abstract DJOrder getOrder();

        public abstract void findOne(Context context, long orderId);

        public abstract void reminderOrder(long orderId);
    }
}
