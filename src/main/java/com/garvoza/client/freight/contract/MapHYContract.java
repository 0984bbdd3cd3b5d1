/*
 * Freight map tab contract: the presenter queries truck types, drivers near a point for a truck
 * type, and events, and the view receives each as a list. The model mirrors these three queries as
 * Observables.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the freight map tab: truck types, nearby trucks and events.
 */
public interface MapHYContract {

    interface MHYView extends BaseView {

        void showDriver(List<Driver> list);

        void showTypes(List<FreightType> types);

        void showEvents(List<Event> events);
    }

    interface MHYModel extends BaseModel {

        /**
         * Argument order is latitude, longitude, then truck type id, the same as the presenter's
         * queryNearDrivers.
         */
        Observable<List<Driver>> queryFreightDriver(double lat, double lng, long truckTypeId);

        Observable<List<FreightType>> queryFreightType();

        Observable<List<Event>> queryEvent();
    }

    abstract class Presenter extends BasePresenter<MHYModel, MHYView> {

        public abstract void queryFreightType();

        public abstract void queryNearDrivers(double latitude, double longitude, long typeId);

        public abstract void queryEvent();
    }
}
