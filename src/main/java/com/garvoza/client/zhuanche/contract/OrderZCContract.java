/*
 * Defines the MVP contract for the paged ride-hailing order list: the model returns one Page of
 * orders per page number and size, and the view gets either a failure or the orders with last-page
 * and refresh flags.
 */
package com.garvoza.client.zhuanche.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import java.util.List;

import rx.Observable;

/**
 * 专车订单列表
 */
public interface OrderZCContract {
    interface OZCView extends BaseView {
        void loadFail(boolean isRefresh);

        void loadSucceed(List<ZCOrder> orders, boolean isLast, boolean isRefresh);
    }

    interface OZCModel extends BaseModel {
        Observable<Page<ZCOrder>> getZCOrders(int page, int size);
    }

    /**
     * Declares nothing itself; its operations come from MorePresenter.
     */
    abstract class Presenter extends BasePresenter<OZCModel, OZCView> implements MorePresenter {
    }
}
