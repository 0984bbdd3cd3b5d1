/*
 * MVP contract for the errand map tab. Presenter calls go to the model, which answers with rx
 * Observables, and the results reach the view through showDriver, showTypes and showEvents. The
 * presenter is typed over the model and view interfaces declared here.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.paotui.entry.PTType;

import java.util.List;

import rx.Observable;

/**
 * Errand map tab: errand types, nearby drivers and events.
 */
public interface MapPTContract {

    interface MPTView extends BaseView {
        void showDriver(List<Driver> drivers);

        void showTypes(List<PTType> types);

        void showEvents(List<Event> events);
    }

    interface MPTModel extends BaseModel {
        Observable<List<Driver>> queryErrandDriver(double latitude, double longitude);

        Observable<List<PTType>> queryErrandType();

        Observable<List<Event>> queryEvent();
    }

    abstract class Presenter extends BasePresenter<MPTModel, MPTView> {
        public abstract void queryErrandType();

        /**
         * Latitude comes before longitude, the same order as the model's queryErrandDriver.
         */
        public abstract void queryNearDrivers(double lat, double lng);

        public abstract void queryEvent();
    }
}
