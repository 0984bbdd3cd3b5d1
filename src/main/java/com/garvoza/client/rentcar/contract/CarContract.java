/*
 * Car list with filters plus a real-name check: the model pages RentCar by optional filters, shop
 * and position, and separately reads the phone's real-name results. The view gets list outcomes
 * and a single status.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.base.base.MorePresenter;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RealNameResult;
import com.garvoza.client.rentcar.entry.RentCar;
import java.util.List;
import rx.Observable;

/**
 * 车辆列表
 */
public interface CarContract {
    interface CarModel extends BaseModel {
        /**
         * Filters are boxed Long or Double so they can be null; Retrofit leaves out null query
         * values, which drops those filters from the request.
         */
        Observable<Page<RentCar>> queryRentCar(Long type, Long brand, Long displacement, Long transmission, Long price, Long seat, int page, int size, Long shopId, Double longitude, Double latitude);
        Observable<RealNameResult> queryRealName(String phone);
    }

    interface CarView extends BaseView {
        void showLoading();

        void dismissLoading();

        void loadFail(boolean isFirst);

        void loadSucceed(List<RentCar> list, boolean isLast, boolean isRefresh);

        /**
         * Takes one int while RealNameResult has three per-document results, so the presenter must
         * reduce them to a single status.
         */
        void realNameResult(int status);
    }

    /**
     * Besides MorePresenter's paging it only adds the real-name query.
     */
    abstract class Presenter extends BasePresenter<CarModel, CarView> implements MorePresenter {
        public abstract void queryRealName(String phone);
    }
}
