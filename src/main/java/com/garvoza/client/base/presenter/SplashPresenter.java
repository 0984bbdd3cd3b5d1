/*
 * Gets one location fix at app launch, saves it to preferences, and loads settings for that
 * position before leaving the splash screen. locateMe starts the client, and onReceiveLocation
 * writes the coordinates, accuracy, direction, address and city. It then works out whether the
 * city differs from the one stored and calls loadSettings. When the settings stream completes, the
 * view moves on; a load error or a failed fix makes the view exit the app with a message.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.location.EBDLocation;
import com.garvoza.client.lib.location.EBDLocationListener;
import com.garvoza.client.lib.location.ELocationClient;
import com.garvoza.client.lib.location.ELocationClientOption;
import com.garvoza.client.lib.utils.LogUtil;

import rx.Observable;
import rx.Observer;

public class SplashPresenter extends SplashContract.Presenter implements EBDLocationListener {

    private static final String TAG = "SplashPresenter";
    private ELocationClient locationClient;

    @Override
    public void onStart() {
    }

    @Override
    public void locateMe(Context context) {
        if (locationClient == null) {
            locationClient = new ELocationClient(context);
            locationClient.setLocOption(new ELocationClientOption().setScanSpan(1000));
            locationClient.registerLocationListener(this);
        }
        // start is called on every locateMe, while the client itself is built only once.
        locationClient.start();
    }

    /**
     * The only caller shown here passes false for isLoginSuccess.
     */
    private void loadSettings(double lat, double lng, boolean cityChanged, boolean isLoginSuccess) {
        SplashContract.SModel sModel = (SplashContract.SModel) mModel;
        Observable<Settings> observable = sModel.loadSettings(lat, lng, cityChanged, isLoginSuccess);
        Observer<Settings> settingsObserver = new Observer<Settings>() {
            @Override
            public void onCompleted() {
                // Navigation happens when the stream completes, and onNext ignores the emitted
                // settings.
                mView.toOtherActivity(true);
            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(ExceptionUtil.message(e));
                // On error the view first shows the error text and then exits with a fixed
                // message.
                mView.exitApp("加载配置信息失败,稍后再试!");
            }

            @Override
            public void onNext(Settings settings) {
            }
        };
        mRxManager.add(observable.subscribe(settingsObserver));
    }

    @Override
    public void onReceiveLocation(EBDLocation location) {
        if (location != null && location.isSucceed()) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            float radius = location.getRadius();
            float direction = location.getDirection();
            String city = location.getCity();
            String address = location.getAddress();
            SharedPreferences preferences = App.getMyPreferences();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putFloat("lat", (float) lat);
            edit.putFloat("lng", (float) lng);
            edit.putFloat("accuracy", radius);
            edit.putFloat("direction", direction);
            edit.putString("address", address);//保存的定位地址
            //重置城市
            boolean cityChanged = false;
            // An empty city counts as changed and leaves the stored city as it was. Otherwise the
            // city is changed when it differs from the stored one; with no stored city, any
            // reported city counts as changed.
            if (!TextUtils.isEmpty(city)) {
                String cCity = preferences.getString("city", "");
                cityChanged = !(city.equals(cCity));
                edit.putString("city", city);
            } else {
                cityChanged = true;
            }
            // apply updates the in-memory preferences at once, so code that runs after this line
            // reads the new values.
            edit.apply();
            //设置配置信息
            LogUtil.d(TAG, "lat:" + lat + ", lng:" + lng);
            loadSettings(lat, lng, cityChanged, false);
        } else {
            LogUtil.e(TAG, "定位失败");
            mView.exitApp("定位失败,请稍后再试!");
        }
        // Runs after both branches, so each fix is one-shot.
        locationClient.stop();
    }

    @Override
    public void onDestroy() {
        // Stops the client only when it is running.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

}
