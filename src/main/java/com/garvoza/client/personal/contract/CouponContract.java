/*
 * Wires the coupon list: the model fetches one Page of Coupon for a phone, page and limit. The
 * view gets either a failure or the page's items together with isLast and isRefresh.
 */
package com.garvoza.client.personal.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.personal.entry.Coupon;
import java.util.List;
import rx.Observable;

/**
 * 我的优惠券
 */
public interface CouponContract {
    interface CModel extends BaseModel {
        Observable<Page<Coupon>> getCoupons(String phone, int page, int limit);
    }

    interface CView extends BaseView {
        void loadFail(boolean isFirst);

        void loadSucceed(List<Coupon> list, boolean isLast, boolean isRefresh);
    }

    /**
     * Adds nothing beyond MorePresenter, so loading is started through that interface's methods.
     */
    abstract class Presenter extends BasePresenter<CModel, CView> implements MorePresenter {
    }
}
