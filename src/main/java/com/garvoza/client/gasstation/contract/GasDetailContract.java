/*
 * Connects the station detail screen to its data: the presenter loads one station by id through
 * the model and can locate the user with a Context. Results reach the view as the station, the
 * coordinates, a driving route line and loading toggles.
 */
package com.garvoza.client.gasstation.contract;

import android.content.Context;

import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import rx.Observable;

/**
 * Contract for one station's detail.
 */
public interface GasDetailContract {

    interface GasDetailView extends BaseView {

        void showDetail(GasStation detail);

        /**
         * Coordinates arrive lat first, then lng.
         */
        void locationResult(double lat, double lng);

        void loading();

        void dismissLoading();

        void showLine(EDrivingRouteLine line);
    }

    interface GasDetailModel extends BaseModel {

        Observable<GasStation> queryByGasStationId(long gasStationId);
    }

    abstract class Presenter extends BasePresenter<GasDetailModel, GasDetailView> {

        public abstract void locateMe(Context context);

        public abstract void queryByGasStationId(long id);
    }
}
