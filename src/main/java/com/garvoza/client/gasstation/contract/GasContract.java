/*
 * Connects the station list screen to its data. The presenter loads brands and pages of stations
 * filtered by grade, brand and discount-only, and reports each page or failure back to the view.
 */
package com.garvoza.client.gasstation.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the paged, filtered station list.
 */
public interface GasContract {

    interface GasView extends BaseView {

        void loadFail(boolean isFirst);

        /**
         * GasFragment hands all three values straight to MoreHelper.loadSucceed.
         */
        void loadSucceed(List<GasStation> list, boolean isLast, boolean isRefresh);

        /**
         * A null list signals a failed brand query.
         */
        void queryBrandResult(List<String> brands);
    }

    interface GasModel extends BaseModel {

        /**
         * Takes lat before lng, the reverse of GasService.queryGasStation, so an implementation
         * must map the two by name, not by position.
         */
        Observable<Page<GasStation>> queryGasStation(String gasNo, String brand, boolean ifSupportOil, double lat, double lng,
                                                     int pageNum, int pageSize);

        Observable<List<String>> queryBrand();
    }

    abstract class Presenter extends BasePresenter<GasModel, GasView> implements MorePresenter {

        public abstract void queryBrand();
    }
}
