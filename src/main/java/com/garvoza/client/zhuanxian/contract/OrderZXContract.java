/*
 * Contract for the paged list of line orders. The model fetches one page by number and size. The
 * view receives either that page, with flags for the last page and for a refresh, or a failure.
 * The presenter declares nothing of its own; its paging comes from MorePresenter.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import java.util.List;

import rx.Observable;

/**
 * 专线订单列表
 */
public interface OrderZXContract {
    interface OZXView extends BaseView {
        void loadFail(boolean isFirst);

        void loadSucceed(List<ZXOrder> orders, boolean isLast, boolean isRefresh);
    }

    interface OZXModel extends BaseModel {
        Observable<Page<ZXOrder>> getZXOrders(int pageNo, int pageSize);
    }

    abstract class Presenter extends BasePresenter<OZXModel, OZXView> implements MorePresenter {
    }
}
