/*
 * Address search for the frequent-address screen: the presenter searches by city and query, and
 * the view has a searching state plus a Site result list.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import java.util.List;

/**
 * 常用地址搜索, 只查地图, 没有 model
 */
public interface DesSearchContract {
    interface DSView extends BaseView {
        void showSites(List<Site> sites);

        void showSearching();
    }

    /**
     * Typed on plain BaseModel, which declares no calls of its own.
     */
    abstract class Presenter extends BasePresenter<BaseModel, DSView> {
        public abstract void searchInCity(String city, String query);
    }
}
