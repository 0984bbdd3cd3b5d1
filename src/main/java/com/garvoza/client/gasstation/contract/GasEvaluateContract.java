/*
 * Connects a station's review list to its data. The model pages through reviews for one station
 * id. Like the station list's presenter, this presenter implements MorePresenter, and it reports
 * each page or failure to the view.
 */
package com.garvoza.client.gasstation.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.gasstation.entry.GasEvaluate;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for a station's paged reviews.
 */
public interface GasEvaluateContract {

    interface GasEvaluateView extends BaseView {

        void loadFail(boolean isFirst);

        void loadSucceed(List<GasEvaluate> list, boolean isLast, boolean isRefresh);
    }

    interface GasEvaluateModel extends BaseModel {

        Observable<Page<GasEvaluate>> queryEvaluate(long gasStationId, int pageNum, int pageSize);
    }

    /**
     * Adds nothing of its own; its paging methods come from MorePresenter.
     */
    abstract class Presenter extends BasePresenter<GasEvaluateModel, GasEvaluateView> implements MorePresenter {
    }
}
