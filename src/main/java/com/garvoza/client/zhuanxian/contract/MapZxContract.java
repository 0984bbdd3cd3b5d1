/*
 * Ties the line-search map screen's view, model and presenter together. The presenter asks the
 * model for a page of lines matching a name and for a list of events. The view gets a page through
 * loadSucceed, a failure through loadFail, and events through showEvents. Paging comes from
 * MorePresenter.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.List;

import rx.Observable;

/**
 * 专线地图页：线路搜索与活动
 */
public interface MapZxContract {
    interface MZXView extends BaseView {
        void loadFail(boolean isFirst);

        /**
         * isLast tells the view that no further page follows; isRefresh says whether this page
         * came from a refresh.
         */
        void loadSucceed(List<CityLine> cityLines, boolean isLast, boolean isRefresh);

        void showSearching();

        void showEvents(List<Event> events);
    }

    interface MZXModel extends BaseModel {
        Observable<Page<CityLine>> getLines(String popName, int pageNo, int pageSize);

        Observable<List<Event>> queryEvent();
    }

    abstract class Presenter extends BasePresenter<MZXModel, MZXView> implements MorePresenter {
        public abstract void search(String key);

        public abstract void queryEvent();
    }
}
