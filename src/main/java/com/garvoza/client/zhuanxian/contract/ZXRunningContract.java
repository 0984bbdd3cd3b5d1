/*
 * Contract for the screen of a line trip in progress. The presenter loads the order by id through
 * the model, exposes it through getOrder, and can send a reminder for it. The model also looks up
 * a position by employId, which the view takes as an ELatLng. The view separately takes the user's
 * own latitude, longitude and direction.
 */
package com.garvoza.client.zhuanxian.contract;

import android.content.Context;

import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.entry.ZXPlace;

import rx.Observable;

/**
 * 专线行程中
 */
public interface ZXRunningContract {
    interface RView extends BaseView {
        void updateMyLocation(double lat, double lng, float dir);

        void setOrderInfo(ZXOrder order);

        void showDriverLocation(ELatLng latLng);

        void showLoading();

        void dismissLoading();
    }

    interface RModel extends BaseModel {
        Observable<ZXPlace> queryPlace(long employId);

        Observable<ZXOrder> findOne(long orderId);

        Observable<Object> reminderOrder(long orderId);
    }

    abstract class Presenter extends BasePresenter<RModel, RView> {
        public abstract ZXOrder getOrder();

        /**
         * Unlike the model's findOne, which needs only the id, this also takes a Context.
         */
        public abstract void findOne(Context context, long orderId);

        public abstract void reminderOrder(long orderId);
    }
}
