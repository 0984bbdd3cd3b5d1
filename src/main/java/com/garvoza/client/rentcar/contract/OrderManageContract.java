/*
 * Rental order list: the model pages RentOrder by phone and passengerId. The view gets either a
 * failure or the items with isLast and isRefresh.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RentOrder;
import java.util.List;
import rx.Observable;

/**
 * 租车订单列表
 */
public interface OrderManageContract {
    interface OrderMangeModel extends BaseModel {
        /**
         * Needs both phone and passengerId, matching the service's queryRentOrders.
         */
        Observable<Page<RentOrder>> getOrders(String phone, long passengerId, int page, int size);
    }

    interface OrderMangeView extends BaseView {
        void loadFail(boolean isFirst);

        void loadSucceed(List<RentOrder> list, boolean isLast, boolean isRefresh);
    }

    abstract class Presenter extends BasePresenter<OrderMangeModel, OrderMangeView> implements MorePresenter {
    }
}
