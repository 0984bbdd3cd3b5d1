/*
 * Declares the MVP pieces of the main map screen. The presenter takes nearby drivers, the window
 * status, map-centre moves, reverse geocoding and locating. It passes them on to the view as a
 * status, a map centre, the user's own location with a direction, and the start place. The model's
 * one call binds a phone number to a push client id.
 */
package com.garvoza.client.base.contract;

import android.content.Context;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * The main map screen; the service fragments reach its presenter through MapActivity.
 */
public interface MapContract {
    interface View extends BaseView {
        void setWindowStatus(int status);

        void updateMapStatus(double latitude, double longitude);

        void updateMyLocation(double latitude, double longitude, float direction);

        void showStartAddress(Site site);
    }

    /**
     * Adds the nearby-driver markers, passed with a service type string.
     */
    interface MView extends View {
        void showNearDrivers(List<Driver> drivers, String type);
    }

    interface MModel extends BaseModel {
        Observable<Object> bindDevice(String phone, String clientId);
    }

    /**
     * Typed to BaseModel and the base View, not to MModel or MView.
     */
    abstract class Presenter extends BasePresenter<BaseModel, View> {
        public abstract void showDrivers(List<Driver> list, String serviceTag);

        public abstract void setWindowStatus(int status);

        public abstract void updateMapStatus(double latitude, double longitude);

        public abstract void startReverseGeoCode(double latitude, double longitude);

        public abstract void locateMe(Context context);
    }
}
