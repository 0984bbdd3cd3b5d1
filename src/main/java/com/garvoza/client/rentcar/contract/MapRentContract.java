/*
 * Rental home screen: the presenter loads settings for the view and looks up the nearest store for
 * a Site. It writes results straight into the two TextViews it is handed.
 */
package com.garvoza.client.rentcar.contract;

import android.widget.TextView;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentStore;
import rx.Observable;

/**
 * 租车首页
 */
public interface MapRentContract {
    interface MRentModel extends BaseModel {
        /**
         * Passes latitude before longitude, matching the order of queryNearShop in the service.
         */
        Observable<RentStore> queryRentShop(double latitude, double longitude, String city);
        Observable<RentConfig> getRentSetting();
    }

    interface MRentView extends BaseView {
        void rentShowLoading();

        void rentDismissLoading();

        void setRentConfig(RentConfig config);

        /**
         * The flag tells the view which case found no store, pickup or return.
         */
        void noNearShop(boolean take);
    }

    abstract class Presenter extends BasePresenter<MRentModel, MRentView> {
        public abstract void getRentSetting();
        /**
         * Takes the views themselves, so this presenter touches UI widgets directly as well as
         * calling the view interface.
         */
        public abstract void queryNearShop(boolean isBook, Site site, TextView tvCity, TextView tvAddress);
    }
}
