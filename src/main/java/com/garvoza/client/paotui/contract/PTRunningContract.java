/*
 * MVP contract for a running order. findOne loads the order for setOrderInfo, and reminderOrder
 * sends a reminder for it. The model's queryPTPlace returns a PTPlace for a driver id, while the
 * view takes the driver's position as an ELatLng. updateMyLocation carries the device's own
 * position plus a direction.
 */
package com.garvoza.client.paotui.contract;

import android.content.Context;

import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.entry.PTPlace;

import rx.Observable;

/**
 * Running errand order: the order, the driver's place and reminders.
 */
public interface PTRunningContract {

    interface PTRView extends BaseView {
        void showLoading();

        void dismissLoading();

        void setOrderInfo(PTOrder order);

        void showDriverLocation(ELatLng latLng);

        void updateMyLocation(double lat, double lng, float direction);
    }

    interface PTRModel extends BaseModel {
        Observable<PTPlace> queryPTPlace(long driverId);

        Observable<PTOrder> findOne(long orderId);

        Observable<Object> reminderOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<PTRModel, PTRView> {
        /**
         * Takes a Context besides the order id, unlike the model's findOne.
         */
        public abstract void findOne(Context context, long orderId);

        public abstract void reminderOrder(long orderId);
    }
}
