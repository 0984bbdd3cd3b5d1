/*
 * Store picking: the presenter asks the model for a Page of RentStore near a point in a city, and
 * the view shows the list.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RentStore;
import java.util.List;
import rx.Observable;

/**
 * 选择门店
 */
public interface StoreContract {
    interface SCModel extends BaseModel {
        /**
         * Takes city, longitude, then latitude, the same order as the service's queryRentShops.
         */
        Observable<Page<RentStore>> queryStore(String city, double longitude, double latitude);
    }

    interface SCView extends BaseView {
        void showLoading();

        void dismissLoading();

        /**
         * Gets a plain list, so the Page wrapper is removed before this call.
         */
        void showStore(List<RentStore> stores);
    }

    abstract class Presenter extends BasePresenter<SCModel, SCView> {
        public abstract void queryStore(String city, double longitude, double latitude);
    }
}
