/*
 * Declares the MVP pieces of the saved-address list. The presenter queries the member's addresses
 * and removes one by id, and the model returns both results as observables. The view switches
 * between integer states, and in its USView form shows the list.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

public interface UsualSiteContract {
    interface UView extends BaseView {
        void switchState(int state);
    }

    interface USView extends UView {
        void showCollectAddress(List<AddressInfo> list);
    }

    interface USModel extends BaseModel {
        Observable<List<AddressInfo>> queryAddress();

        Observable<Object> removeAddress(long addressId);
    }

    abstract class Presenter extends BasePresenter<BaseModel, UView> {
        public abstract void queryAddress();

        public abstract void removeAddress(long id);
    }
}
