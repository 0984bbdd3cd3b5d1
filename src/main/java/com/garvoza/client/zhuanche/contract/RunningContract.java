/*
 * Defines the MVP contract for the in-trip screen. The presenter loads the order, reports the
 * user's position and the driver's position to the view, sends reminders and fetches a trip share
 * link. The model's queryPlace is keyed by driver id, and getLineShareUrl yields the link as a
 * String.
 */
package com.garvoza.client.zhuanche.contract;

import android.content.Context;

import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import rx.Observable;

/**
 * 专车行程中
 */
public interface RunningContract {
    interface RView extends BaseView {
        void updateMyLocation(double lat, double lng, float direction);

        void setOrderInfo(ZCOrder order);

        void showDriverLocation(ELatLng latLng);

        void showLoading();

        void dismissLoading();

        void shareLineResult(String url);
    }

    interface RModel extends BaseModel {
        Observable<ZCPlace> queryPlace(long driverId);

        Observable<ZCOrder> findOne(long orderId);

        Observable<Object> reminderOrder(long orderId);

        Observable<String> getLineShareUrl(long orderId);
    }

    abstract class Presenter extends BasePresenter<RModel, RView> {
        public abstract ZCOrder getOrder();

        /**
         * The context is kept so location updates can start once the order arrives.
         */
        public abstract void findOne(Context context, long orderId);

        public abstract void reminderOrder(long orderId);

        public abstract void getLineShareUrl(long orderId);
    }
}
