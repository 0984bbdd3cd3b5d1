/*
 * Runs the start-up flow. It asks for fine and coarse location with request code 1, and on grant
 * hands this screen to the presenter's locateMe. A denial or a rationale request ends the app with
 * a toast. The presenter later calls toOtherActivity, which opens MapActivity with the incoming
 * target_url extra and closes this screen, while exitApp and showMsg show its messages.
 */
package com.garvoza.client.base.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.SplashContract;
import com.garvoza.client.base.model.SplashModel;
import com.garvoza.client.base.presenter.SplashPresenter;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.widget.MToast;

/**
 * Start screen: asks for the location permission, locates, loads the company and its settings,
 * then opens the main map (passing on target_url).
 */
@Route(path = "/base/SplashActivity")
public class SplashActivity extends MVPActivity<SplashPresenter, SplashModel> implements SplashContract.SView {

    private static final String TAG = "SplashActivity";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Denial and rationale both lead to exitApp, so there is no second request from this
        // screen.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                mPresenter.locateMe(SplashActivity.this);
            }

            @Override
            public void onDenied(int requestCode) {
                exitApp(getString(R.string.base_no_location_permission));
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                exitApp(getString(R.string.base_no_location_permission));
            }
        }, 1, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Takes a server answer meant for this screen; it only logs it. */
    public void DataInit(String data) {
        LogUtil.d(TAG, "DataInit: " + data);
    }

    @Override
    public void toOtherActivity(boolean ok) {
        Intent intent = new Intent(this, MapActivity.class);
        // When the launch intent has no target_url, a null extra is passed on.
        intent.putExtra("target_url", getIntent().getStringExtra("target_url"));
        startActivity(intent);
        // Finishing here keeps the splash out of the back stack, so Back from the map does not
        // return to it.
        finish();
    }

    @Override
    public void exitApp(String msg) {
        MToast.showToast(this, msg);
        // The toast is shown before finishing, so the message still appears after the screen
        // closes.
        finish();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
