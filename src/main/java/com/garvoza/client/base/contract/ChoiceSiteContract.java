/*
 * Declares the MVP pieces for picking a place. The presenter reverse-geocodes a point, searches a
 * city by keyword, restores the reverse result and moves to a city. The view shows searching,
 * jumps to a city's centre, and in its CSCView form lists the sites found.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

public interface ChoiceSiteContract {
    interface CSView extends BaseView {
        void showSearching();

        void toNewCity(String cityName, ELatLng center);
    }

    interface CSCView extends CSView {
        void showSites(List<Site> sites);
    }

    /**
     * The model interface adds no calls of its own to BaseModel.
     */
    interface CSCModel extends BaseModel {
    }

    abstract class Presenter extends BasePresenter<CSCModel, CSView> {
        public abstract void startReverseGeoCode(double latitude, double longitude);

        public abstract void searchInCity(String cityName, String keyword);

        public abstract void recoverReverse();

        public abstract void toCity(String cityName);
    }
}
