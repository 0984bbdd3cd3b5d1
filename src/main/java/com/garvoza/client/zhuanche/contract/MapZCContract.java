/*
 * Defines the MVP contract for the ride-hailing map page. The presenter asks the model for drivers
 * near given coordinates, for events and for the appointment time, and runs airport and
 * train-station lookups. The view receives the driver and event lists, the earliest appointment
 * time as a long, and a Site tagged with the search type that produced it.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * 专车地图页
 */
public interface MapZCContract {
    interface MZCView extends BaseView {
        void showDriver(List<Driver> drivers);

        void searchResult(Site site, int searchType);

        void showEvents(List<Event> events);

        void setAppointmentTime(long appointmentTime);
    }

    interface MZCModel extends BaseModel {
        Observable<List<Driver>> queryZhuanCheDriver(double lat, double lng);

        Observable<List<Event>> queryEvent();

        Observable<Long> queryAppointmentTime();
    }

    abstract class Presenter extends BasePresenter<MZCModel, MZCView> {
        public abstract void queryNearDrivers(double latitude, double longitude);

        public abstract void queryAirport();

        public abstract void queryTrainStation();

        public abstract void queryEvent();

        public abstract void queryAppointmentTime();
    }
}
