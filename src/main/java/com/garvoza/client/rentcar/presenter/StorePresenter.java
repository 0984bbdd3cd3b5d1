/*
 * Loads stores for a city and a coordinate pair and passes the store rows to the view. A loading
 * indicator is shown during the request, and an error message on failure.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.contract.StoreContract;
import com.garvoza.client.rentcar.entry.RentStore;

import rx.Observer;

public class StorePresenter extends StoreContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryStore(String city, double longitude, double latitude) {
        mView.showLoading();
        mRxManager.add(mModel.queryStore(city, longitude, latitude).subscribe(new Observer<Page<RentStore>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<RentStore> rentStorePage) {
                mView.dismissLoading();
                // A response with no page or no rows is reported as a data error, so showStore
                // never receives null; an empty rows list still goes to showStore.
                if (rentStorePage == null || rentStorePage.rows == null) {
                    mView.showMsg(App.getMyString(R.string.data_error));
                    return;
                }
                mView.showStore(rentStorePage.rows);
            }
        }));
    }

}
