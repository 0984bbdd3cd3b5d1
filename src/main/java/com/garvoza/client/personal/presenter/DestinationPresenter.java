/*
 * Offers two actions for choosing a destination. The first resolves the last stored coordinates
 * into a Site through reverse geocoding; the second saves a chosen Site as the usual address.
 * queryCurrentPlace shows loading and starts the lookup. The result arrives asynchronously in
 * onGetReverseGeoCodeResult, which dismisses loading whether or not a place was found.
 */
package com.garvoza.client.personal.presenter;

import android.content.SharedPreferences;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.geocode.EGeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.search.geocode.OnGetEGeoCoderResultListener;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.activity.DestinationActivity;
import com.garvoza.client.personal.activity.ThePersonalDataActivity;
import com.garvoza.client.personal.contract.DestinationContract;

public class DestinationPresenter extends DestinationContract.Presenter implements OnGetEGeoCoderResultListener{
    private EGeoCoder geoCoder;

    @Override
    public void onStart() {}

    @Override
    public void queryCurrentPlace() {
        mView.showLoading();
        SharedPreferences sp=App.getMyPreferences();
        // Coordinates are stored as floats and widened to double. If none were saved, both default
        // to 0.
        double latitude=sp.getFloat("lat",0);
        double longitude=sp.getFloat("lng",0);
        // The geocoder is created on first use and reused by later queries.
        if(geoCoder==null){
            geoCoder=EGeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        EReverseGeoCodeOption option=new EReverseGeoCodeOption();
        option.location(latitude,longitude);
        geoCoder.reverseGeoCode(option);
    }

    @Override
    public void updateUsuallyAddress(Site place) {
        // A null place is ignored without showing loading.
        if(place==null)return;
        mView.showLoading();
        mRxManager.add(mModel.updateUsuallyAddress(place).subscribe(new EObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoading();
                mView.showMsg(App.getMyString(R.string.p_update_succeed));
                // On success, both the destination screen and the personal data screen are closed
                // through ActivityManager.
                ActivityManager.getInstance().finishActivity(DestinationActivity.class);
                ActivityManager.getInstance().finishActivity(ThePersonalDataActivity.class);
            }
        }));
    }

    @Override
    public void onGetReverseGeoCodeResult(EReverseGeoCodeResult result) {
        // A failed lookup, or one without a location, leaves the view unchanged apart from
        // dismissing loading.
        if(result!=null&&result.isSucceed()&&result.getLocation()!=null){
            ELatLng latLng=result.getLocation();
            Site place=new Site();
            place.address=result.address;
            place.name=result.name;
            place.latitude=latLng.latitude;
            place.longitude=latLng.longitude;
            mView.showCurrentPlace(place);
        }
        mView.dismissLoading();
    }

    @Override
    public void onDestroy() {
        // Releases the geocoder only if a query created it.
        if(geoCoder!=null)geoCoder.destroy();
        super.onDestroy();
    }
}
