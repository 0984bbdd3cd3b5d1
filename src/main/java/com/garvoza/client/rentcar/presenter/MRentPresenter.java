/*
 * Fetches the rental settings and finds the rental shop nearest a chosen site, storing the results
 * in the RentData singleton for other screens. getRentSetting scales the service start and end
 * times in the config by 1000 before handing the config to the view. queryNearShop records the
 * site as the booking site, or as the return site together with the shop it found. It then fills
 * the two passed text views with the city and name of the site.
 */
package com.garvoza.client.rentcar.presenter;

import android.widget.TextView;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.contract.MapRentContract;
import com.garvoza.client.rentcar.entry.RentConfig;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentStore;

public class MRentPresenter extends MapRentContract.Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void getRentSetting() {
        mRxManager.add(mModel.getRentSetting()
                .subscribe(new EObserver<RentConfig>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showMsg(ExceptionUtil.message(e));

                    }

                    @Override
                    public void onNext(RentConfig rentConfig) {
                        if (rentConfig == null) {
                            mView.showMsg(App.getMyString(R.string.data_error));
                        } else {
                            // The same object is stored and then changed, so RentData.config also
                            // holds the scaled times: a value of 28800 becomes 28800000 in both
                            // places.
                            RentData.getInstance().config = rentConfig;
                            rentConfig.serviceStartTime *= 1000;
                            rentConfig.serviceEndTime *= 1000;
                            mView.setRentConfig(rentConfig);
                        }

                    }
                }));

    }

    @Override
    public void queryNearShop(final boolean isBook, final Site site, final TextView tvCity, final TextView tvAddress) {
        // A null site returns before the loading indicator is shown, so no dismiss is needed.
        if (site == null) {
            return;
        }
        final double lat = site.latitude;
        double lng = site.longitude;

        String city = site.cityName;

        mView.rentShowLoading();
        mRxManager.add(mModel.queryRentShop(lat, lng, city)
                .subscribe(new EObserver<RentStore>() {

                    @Override
                    public void onError(Throwable e) {
                        mView.rentDismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));

                    }

                    @Override
                    public void onNext(RentStore rentStore) {
                        mView.rentDismissLoading();
                        // With no shop nearby nothing is stored in RentData, yet the text views
                        // below are still set from the site.
                        if (rentStore == null) {
                            mView.noNearShop(isBook);
                        } else {
                            // For a booking only the site is kept; for a return the shop is stored
                            // as well.
                            if (isBook) {
                                RentData.getInstance().setBookSite(site);
                            } else {
                                RentData.getInstance().setBackSite(site);
                                RentData.getInstance().setNearBackStore(rentStore);
                            }
                        }
                        tvCity.setText(site.cityName);
                        tvAddress.setText(site.name);
                    }

                }));
    }
}
