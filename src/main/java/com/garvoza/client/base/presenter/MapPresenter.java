/*
 * Drives the main map screen: it locates the user, turns a map point into a named start site, and
 * binds the device for push messages. onStart creates the start Site and begins binding. While the
 * user is not logged in, the stored phone or client id is missing, or the server call fails,
 * binding retries every 20 seconds through a Handler. locateMe starts a location client that stops
 * itself after its first report. startReverseGeoCode stores the raw coordinates at once and fills
 * in the name and address when the geocoder answers. onDestroy stops the clients and cancels
 * pending retries.
 */
package com.garvoza.client.base.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.garvoza.client.base.R;
import com.garvoza.client.base.contract.MapContract;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.location.EBDLocation;
import com.garvoza.client.lib.location.EBDLocationListener;
import com.garvoza.client.lib.location.ELocationClient;
import com.garvoza.client.lib.location.ELocationClientOption;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.geocode.EGeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.search.geocode.OnGetEGeoCoderResultListener;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.List;

import rx.Observer;

public class MapPresenter extends MapContract.Presenter implements EBDLocationListener, OnGetEGeoCoderResultListener {

    private static final String TAG = "MapPresenter";
    private EGeoCoder geoCoder;
    private ELocationClient locationClient;
    /**
     * One start site, shared by saveSite, onGetReverseGeoCodeResult and getStartSite. It is
     * created in onStart and updated in place, so any holder of the reference sees later changes.
     */
    private Site mSite;

    @Override
    public void onStart() {
        mSite = new Site();
        bindDevice();
    }

    /**
     * Returns the live instance that later geocoding updates, not a snapshot.
     */
    public Site getStartSite() {
        return mSite;
    }

    @Override
    public void showDrivers(List<Driver> list, String serviceTag) {
        ((MapContract.MView) mView).showNearDrivers(list, serviceTag);
    }

    @Override
    public void setWindowStatus(int status) {
        mView.setWindowStatus(status);
    }

    @Override
    public void updateMapStatus(double latitude, double longitude) {
        mView.updateMapStatus(latitude, longitude);
    }

    private Handler mHandler = new Handler();
    /**
     * Counts only failed server calls. Waits for login or for missing preferences do not increase
     * it, so those retries go on without a limit.
     */
    private int failCount;//绑定失败次数

    /**
     * 绑定推送设备
     */
    private void bindDevice() {
        // Gives up after 21 failed calls, the first call plus 20 retries, because the check first
        // passes when failCount reaches 21.
        if (failCount > 20) {
            LogUtil.e(TAG, "bind fail count > 20");
            return;
        }
        if (!EMUtil.isLogin()) {
            // Retries after 20 * 1000 = 20000 ms.
            mHandler.postDelayed(bindTask, 20 * 1000);
            return;
        }
        SharedPreferences preferences = App.getMyPreferences();
        // The phone is stored encrypted and decrypted here with AesUtil.KEY; the client id is read
        // as stored.
        String phone = AesUtil.aesDecrypt(preferences.getString("phone", null), AesUtil.KEY);
        String clientId = preferences.getString("clientid", null);
        // If either value is empty, binding is retried later instead of calling the server.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(phone)) {
            mHandler.postDelayed(bindTask, 20 * 1000);
            return;
        }

        mRxManager.add(((MapContract.MModel) mModel).bindDevice(phone, clientId)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        failCount++;
                        LogUtil.e(TAG, "push bind fail --->" + ExceptionUtil.message(e));
                        mHandler.postDelayed(bindTask, 20 * 1000);
                    }

                    @Override
                    public void onNext(Object o) {
                        // After a successful bind the stored client id is removed, no further
                        // retry is posted, and failCount is not reset.
                        SharedPreferences.Editor editor = App.getPreferencesEditor();
                        editor.remove("clientid");
                        editor.apply();
                        LogUtil.d(TAG, "push bind succeed");
                    }
                }));
    }

    /**
     * Posted to mHandler by every retry path; onDestroy removes it.
     */
    private Runnable bindTask = new Runnable() {
        @Override
        public void run() {
            bindDevice();
        }
    };

    @Override
    public void startReverseGeoCode(double latitude, double longitude) {
        // A zero in either coordinate only sets window status 10004 and leaves mSite unchanged.
        if (latitude == 0 || longitude == 0) {
            mView.setWindowStatus(10004);
        } else {
            setWindowStatus(10002);
            // Clears the name and address to null, so until the geocoder answers, getStartSite
            // returns only the new coordinates.
            saveSite(latitude, longitude, null, null);
            if (geoCoder == null) {
                geoCoder = EGeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(this);
            }
            EReverseGeoCodeOption option = new EReverseGeoCodeOption();
            option.location(latitude, longitude);
            geoCoder.reverseGeoCode(option);
        }
    }

    /**
     * 定位自己
     */
    @Override
    public void locateMe(Context context) {
        // The client and its listener are set up once and reused. start is skipped when the client
        // is already running, so repeated calls do not restart it.
        if (locationClient == null) {
            locationClient = new ELocationClient(context);
            locationClient.setLocOption(new ELocationClientOption().setScanSpan(1000));
            locationClient.registerLocationListener(this);
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 保存起点信息
     */
    private void saveSite(double lat, double lng, String siteName, String address) {
        // Guards against calls before onStart has created mSite.
        if (mSite != null) {
            mSite.latitude = lat;
            mSite.longitude = lng;
            mSite.name = siteName;
            mSite.address = address;
        }
    }

    public boolean isLimitGeo;

    @Override
    public void onReceiveLocation(EBDLocation location) {
        // Stopping on the first callback makes each locateMe a one-shot fix.
        if (locationClient != null) locationClient.stop();

        if (location != null && location.isSucceed()) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            SharedPreferences.Editor edit = App.getMyPreferences().edit();
            // Stored as floats, which keep only about 7 significant digits; for example,
            // 39.9087654 may be read back as 39.908764.
            edit.putFloat("lat", (float) lat);
            edit.putFloat("lng", (float) lng);
            edit.apply();
            LogUtil.d(TAG, "lat:" + lat + ", lng:" + lng);
            mView.updateMyLocation(lat, lng, 0);
        } else {
            // A null location logs nothing, but still shows the failure message and sets status
            // 10004.
            if (location != null)
                LogUtil.e(TAG, "定位失败," + location.getErrorStr());
            mView.showMsg(App.getMyString(R.string.base_site_fail));
            mView.setWindowStatus(10004);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(EReverseGeoCodeResult result) {
        // The coordinates from the result replace those saved by startReverseGeoCode.
        if (result != null && result.isSucceed() && result.getLocation() != null) {
            ELatLng eLatLng = result.getLocation();
            String address = result.address;
            String name = result.name;
            saveSite(eLatLng.latitude, eLatLng.longitude, name, address);
        } else {
            // On failure the site is cleared, including the coordinates saved earlier, and the
            // view still receives mSite.
            mSite.clear();
        }

        mView.showStartAddress(mSite);
    }

    @Override
    public void onDestroy() {
        if (geoCoder != null) geoCoder.destroy();
        if (locationClient != null) locationClient.stop();
        super.onDestroy();
        mHandler.removeCallbacks(bindTask);
    }

}
