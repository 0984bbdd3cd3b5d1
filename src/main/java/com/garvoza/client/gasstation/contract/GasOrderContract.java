/*
 * Connects the member's order list to its data. The model pages through orders, and the presenter
 * implements MorePresenter and reports each page or failure to the view.
 */
package com.garvoza.client.gasstation.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the member's paged gas orders.
 */
public interface GasOrderContract {

    interface GasOrderView extends BaseView {

        void loadFail(boolean isFirst);

        void loadSucceed(List<GasOrder> list, boolean isLast, boolean isRefresh);
    }

    interface GasOrderModel extends BaseModel {

        /**
         * Only paging values are passed in; the member is not chosen by the caller.
         */
        Observable<Page<GasOrder>> queryOrders(int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<GasOrderModel, GasOrderView> implements MorePresenter {
    }
}
