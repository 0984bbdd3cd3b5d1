/*
 * MVP contract for the paged order list. The model serves one Page of orders for a page number and
 * row count, and the view gets either loadSucceed with paging flags or loadFail. The presenter
 * takes its paging calls from MorePresenter and declares none of its own.
 */
package com.garvoza.client.paotui.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.paotui.entry.PTOrder;

import java.util.List;

import rx.Observable;

/**
 * Paged list of the passenger's errand orders.
 */
public interface OrderPTContract {

    interface OPTView extends BaseView {
        /**
         * isFirst separates a failed first load from a failed later page.
         */
        void loadFail(boolean isFirst);

        void loadSucceed(List<PTOrder> orders, boolean lastPage, boolean firstPage);
    }

    interface OPTModel extends BaseModel {
        Observable<Page<PTOrder>> getPTOrders(int page, int rows);
    }

    abstract class Presenter extends BasePresenter<OPTModel, OPTView> implements MorePresenter {
    }
}
