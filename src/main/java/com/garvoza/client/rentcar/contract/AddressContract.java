/*
 * City and address picking: the model loads grouped city data using a Context. The presenter also
 * reverse-geocodes a coordinate and searches by keyword within a city, and the view shows a
 * searching state, Site results or the city groups.
 */
package com.garvoza.client.rentcar.contract;

import android.content.Context;
import com.garvoza.client.base.view.decoration.GroupInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import java.util.List;
import rx.Observable;

/**
 * 选择城市或地址
 */
public interface AddressContract {
    interface CSCModel extends BaseModel {
        Observable<List<GroupInfo>> getCityData(Context context);
    }

    interface CSCView extends BaseView {
        void showSites(List<Site> sites);

        void showSearching();

        /**
         * City groups arrive through this callback, not as a return value of getCityData.
         */
        void cityDataCallback(List<GroupInfo> list);
    }

    abstract class Presenter extends BasePresenter<CSCModel, CSCView> {
        /**
         * Takes latitude before longitude.
         */
        public abstract void startReverseGeoCode(double latitude, double longitude);
        public abstract void searchInCity(String city, String keyword);
        /**
         * Has no arguments, so whatever it restores must be kept inside the presenter.
         */
        public abstract void recoverReverse();
        public abstract void getCityData(Context context);
    }
}
