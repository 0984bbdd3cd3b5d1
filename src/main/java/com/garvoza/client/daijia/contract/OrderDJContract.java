/*
 * Daijia history contract: the model fetches one Page of orders by page number and size, and the
 * view hears of each load's failure or its orders. The presenter adds paging through
 * MorePresenter.
 */
package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Paged list of the passenger's daijia orders.
 */
public interface OrderDJContract {

    interface ODJView extends BaseView {
        void loadFail(boolean isFirst);

        /**
         * The flags say whether more orders remain and whether this batch is the first.
         */
        void loadSucceed(List<DJOrder> orders, boolean lastPage, boolean firstPage);
    }

    interface ODJModel extends BaseModel {
        Observable<Page<DJOrder>> getDJOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<ODJModel, ODJView> implements MorePresenter {
    }
}
