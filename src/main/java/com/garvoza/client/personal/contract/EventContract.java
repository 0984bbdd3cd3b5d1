/*
 * Wires the event list: the model fetches one Page of Event by page and limit alone, with no phone
 * or member id. The view receives either a failure or the items with isLast and isRefresh.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import java.util.List;
import rx.Observable;

/**
 * 活动列表
 */
public interface EventContract {
    interface EventModel extends BaseModel {
        Observable<Page<Event>> getEvents(int page, int limit);
    }

    interface EventView extends BaseView {
        void loadFail(boolean isFirst);

        void loadSucceed(List<Event> list, boolean isLast, boolean isRefresh);
    }

    /**
     * Adds nothing beyond MorePresenter, so loading is started through that interface's methods.
     */
    abstract class Presenter extends BasePresenter<EventModel, EventView> implements MorePresenter {
    }
}
