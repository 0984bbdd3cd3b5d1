/*
 * Declares the MVP pieces for adding a saved address. The presenter searches a city by keyword and
 * adds one site, and the model posts that site. The view shows searching, loading and success, and
 * its AAView form also lists the sites found.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

public interface AddAddressContract {
    interface AView extends BaseView {
        void showSearching();

        void showLoading();

        void dismissLoading();

        void addSucceed();
    }

    interface AAView extends AView {
        void showSites(List<Site> sites);
    }

    interface AAModel extends BaseModel {
        Observable<Object> addOneAddress(Site site);
    }

    /**
     * The presenter is typed to BaseModel and the base AView, not to AAModel or AAView.
     */
    abstract class Presenter extends BasePresenter<BaseModel, AView> {
        public abstract void searchInCity(String cityName, String keyword);

        public abstract void addOneAddress(Site site);
    }
}
