/*
 * Freight history contract: the model fetches one Page of orders by page number and size, and the
 * view hears of a failure or of a batch. The presenter adds paging through MorePresenter.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the paged freight order list.
 */
public interface OrderHYContract {

    interface OHYView extends BaseView {

        void loadFail(boolean isRefresh);

        /**
         * The flags mean last page, then refresh; the daijia list also puts its last-page flag
         * before its first-page flag.
         */
        void loadSucceed(List<HYOrder> list, boolean isLast, boolean isRefresh);
    }

    interface OHYModel extends BaseModel {

        Observable<Page<HYOrder>> getHYOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<OHYModel, OHYView> implements MorePresenter {
    }
}
