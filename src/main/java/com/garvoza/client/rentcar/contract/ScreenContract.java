/*
 * Car filter screen: the presenter first loads the filter groups, then the options of one group by
 * propertyId. Each result goes to the view.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.RentProperty;
import com.garvoza.client.rentcar.entry.RentScreen;
import java.util.List;
import rx.Observable;

/**
 * 车辆筛选
 */
public interface ScreenContract {
    interface ScreenModel extends BaseModel {
        Observable<List<RentProperty>> queryAllProperty();
        Observable<List<RentScreen>> queryRentScreen(long propertyId);
    }

    interface ScreenView extends BaseView {
        void showLoading();

        void dismissLoading();

        void setScreenGroup(List<RentProperty> group);

        /**
         * seq is handed back with the options, so the view can match a reply to the group it
         * requested.
         */
        void setRentScreen(long seq, List<RentScreen> screens, RentScreen screen);
    }

    abstract class Presenter extends BasePresenter<ScreenModel, ScreenView> {
        public abstract void queryScreenGroup();
        /**
         * seq is not sent to the server; it only travels through to setRentScreen.
         */
        public abstract void queryRentScreen(long seq, long propertyId);
    }
}
