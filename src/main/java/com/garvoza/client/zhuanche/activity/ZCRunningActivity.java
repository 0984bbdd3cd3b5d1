/*
 * Shows a ride order that is in progress. It reads the order id and booking flag from the route,
 * asks the presenter to load the order, and fills in addresses, driver and car details when the
 * presenter calls back through setOrderInfo. The map view reports through onMapReady, which
 * creates the overlay manager that later location and driver-position callbacks draw on; until
 * then those callbacks skip the map work. The toolbar menu offers reminding, cancelling, hotline
 * and emergency calls, and route sharing, and the share link is fetched only once the order
 * reaches status 4.
 */
package com.garvoza.client.zhuanche.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tencent.tauth.UiError;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.RunningOverlayManager;
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.ELocationData;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.share.QQShareListener;
import com.garvoza.client.lib.share.Sharer;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.RunningContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.RunningModel;
import com.garvoza.client.zhuanche.presenter.RunningPresenter;
import com.garvoza.client.zhuanche.utils.ZCUtil;
import com.garvoza.client.zhuanche.view.ShareLineDialog;

@Route(path = "/zhuanche/ZCRunningActivity")
public class ZCRunningActivity extends MVPActivity<RunningPresenter, RunningModel> implements
        RunningContract.RView, EMapView.OnEMapReadyCallback {

    private static final String TAG = "RunningActivity";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.activity_running)
    View rootView;

    @BindView(R2.id.driver_container)
    View driverContainer;
    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;

    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_start_place)
    TextView tvStart;
    @BindView(R2.id.tv_to_place)
    TextView tvTo;
    @BindView(R2.id.tv_type)
    TextView tvType;

    @BindView(R2.id.map_view)
    EMapView mMapView;
    @BindView(R2.id.yuyue_layout)
    RelativeLayout yuyueLayout;

    @BindView(R2.id.toolbar_more)
    View more;

    @BindView(R2.id.car_info)
    TextView carInfo;

    /**
     * Filled by ARouter injection in initOnCreate; it stays 0 when the extra is absent.
     */
    @Autowired(name = "orderId")
    long mOrderId;
    /**
     * When this is 1, the booking layout is shown while the order has status 0 or 1; any other
     * value hides it.
     */
    @Autowired(name = "bookStatus")
    int bookStatus;

    /**
     * Set only in onMapReady when a non-null map arrives, so updateMyLocation skips the location
     * layer before that.
     */
    private EMap eMap;
    /**
     * Built on the first share tap and then reused, like mSharer.
     */
    private ShareLineDialog mShareLineDialog;
    private Sharer mSharer;
    /**
     * Stays null until shareLineResult gets a non-empty path, and showBottomDialog does nothing
     * while it is empty.
     */
    private String mShareUrl;

    /**
     * Created in onMapReady; showDriverLocation returns early while this is null.
     */
    private RunningOverlayManager overlayManager;


    /**
     * The Sharer gets this listener, and onActivityResult also passes it to
     * Sharer.onActivityQQResult, so QQ share results from the returned activity reach it.
     */
    private QQShareListener qqListener = new QQShareListener() {

        @Override
        public void onComplete(Object o) {
            MToast.showToast(ZCRunningActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.e(TAG, "code:" + uiError.errorCode + " , msg :" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            MToast.showToast(ZCRunningActivity.this, "分享失败");
        }
    };

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        // The menu is built from the loaded order's status, so taps before the presenter has an
        // order do nothing.
        ZCOrder o = mPresenter.getOrder();
        if (o == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(this, 1, o.status);
        menu.setOnClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void setMenuOnClickListener(int id) {
                SharedPreferences sp = App.getMyPreferences();
                // Menu ids: 1 reminds, 2 opens cancellation, 3 and 4 dial numbers stored in
                // preferences, and 5 shares the route; other ids do nothing.
                switch (id) {
                    case 1:
                        mPresenter.reminderOrder(mOrderId);
                        break;
                    case 2:
                        ARouter.getInstance().build("/base/CancelOrderActivity")
                                .withLong("order_id", mOrderId)
                                .withInt("order_type", 2)
                                .navigation();
                        break;
                    case 3:
                        // A missing preference key gives null, which callPhone ignores without
                        // prompting for permission.
                        callPhone(sp.getString("hot line phone", null));
                        break;
                    case 4:
                        callPhone(sp.getString("emergency phone", null));
                        break;
                    case 5:
                        showBottomDialog();
                        break;
                }

            }
        });
        menu.show(more);
    }

    private void showBottomDialog() {
        // The link arrives asynchronously after the order reaches status 4, so before that the
        // share option has no effect.
        if (TextUtils.isEmpty(mShareUrl)) {
            return;
        }
        if (mSharer == null) {
            mSharer = new Sharer(this);
            mSharer.setQQShareListener(qqListener);
        }
        if (mShareLineDialog == null) {
            mShareLineDialog = new ShareLineDialog(this);
            mShareLineDialog.setOnShareClickListener(new ShareLineDialog.OnShareClickListener() {
                @Override
                public void onShareClick(int type) {
                    // The description is the title string with the URL appended directly after it.
                    Sharer.ShareReq shareReq = new Sharer.ShareReq()
                            .setTitle(getString(R.string.zc_my_line))
                            .setDescription(getString(R.string.zc_my_line) + mShareUrl)
                            .setShareUrl(mShareUrl);
                    // Share types other than the three listed are ignored.
                    switch (type) {
                        case ShareLineDialog.SHARE_QQ:
                            mSharer.share2QQ(ZCRunningActivity.this, shareReq);
                            break;
                        case ShareLineDialog.SHARE_WECHAT:
                            mSharer.share2Wechat(shareReq);
                            break;
                        case ShareLineDialog.SHARE_SMS:
                            mSharer.share2Sms(ZCRunningActivity.this, shareReq);
                            break;
                    }

                }
            });
        }
        mShareLineDialog.show();

    }

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        ZCOrder o = mPresenter.getOrder();
        // Without a loaded order or a driver phone there is nothing to dial.
        if (o == null || TextUtils.isEmpty(o.employPhone)) {
            return;
        }
        callPhone(o.employPhone);
    }

    private void callPhone(final String phoneNum) {
        // Empty numbers return before any permission prompt. Otherwise CALL_PHONE is requested
        // with request code 1, and the number is dialled only after it is granted.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                SysUtil.callPhone(ZCRunningActivity.this, phoneNum);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(ZCRunningActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(ZCRunningActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection has to run before findOne; otherwise mOrderId would still be 0 when the order
        // is requested.
        ARouter.getInstance().inject(this);

        // Registers this activity so that onMapReady runs when the map is available.
        mMapView.getOnEMapReadyCallback(this);
        mPresenter.findOne(this, mOrderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_activity_running;
    }
    //地图生命周期管理
    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // For pause and destroy, the map is told before the superclass runs; start, resume and
        // stop tell it afterwards.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void updateMyLocation(double lat, double lng, float direction) {
        // Both targets exist only after onMapReady, so location fixes that arrive earlier are
        // dropped.
        if (overlayManager != null) {
            overlayManager.setMyLatLng(new ELatLng(lat, lng));
        }
        if (eMap != null) {
           ELocationData locationData = new ELocationData.Builder()
                    .direction(direction)
                    .latitude(lat).longitude(lng).build();
            eMap.setMyLocationData(locationData);
        }

    }

    @Override
    public void setOrderInfo(ZCOrder o) {
        // With no order there is nothing to show, so the screen closes.
        if (o == null) {
            finish();
            return;
        }

        // Only statuses 0 to 4 without the treatment flag stay open. For example, status 5, or
        // status 2 with treatment set, shows a toast and closes the screen.
        if (o.status < 0 || o.status > 4 || o.treatment) {//订单已结束或状态异常，关闭页面
            MToast.showToast(this, R.string.base_run_over);
            finish();
            return;
        }

        // Only status 4 requests a share link here; the reply comes back through shareLineResult.
        if (o.status == 4) {
            mPresenter.getLineShareUrl(o.id);
        }

        setToolbar(toolbar, ZCUtil.getRunningTitle(o));

        tvTime.setText(CommonUtil.dateFormat(o.serverTime, "yyyy-MM-dd HH:mm"));
        tvStart.setText(o.startAddress);
        tvTo.setText(o.endAddress);
        tvType.setText(o.carTypeName);

        // At statuses 0 and 1 the driver block is hidden. At statuses 2 to 4 the driver and car
        // are shown and the booking layout is hidden.
        if (o.status == 0 || o.status == 1) {
            driverContainer.setVisibility(View.GONE);
            if(bookStatus==1){
                yuyueLayout.setVisibility(View.VISIBLE);
            }else {
                yuyueLayout.setVisibility(View.GONE);
            }

        } else {
            driverContainer.setVisibility(View.VISIBLE);
            yuyueLayout.setVisibility(View.GONE);
            Glide.with(this).load(o.employPhoto)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(driverHead);
            // Produces "label:name(no)". The parentheses are added only when employNo is
            // non-empty, so an empty number gives just "label:name".
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.zc_accept_driver)).append(":").append(o.employName);
            if (!TextUtils.isEmpty(o.employNo)) {
                sb.append("(").append(o.employNo).append(")");
            }
            tvDriverInfo.setText(sb.toString());

            // The builder is cleared and reused for the car line, which adds the car type in
            // parentheses only when one is present.
            sb.delete(0, sb.length());
            sb.append("车辆信息:").append(o.carNumber);
            if (!TextUtils.isEmpty(o.carTypeName)) {
                sb.append("(").append(o.carTypeName).append(")");
            }
            carInfo.setText(sb.toString());
        }
    }

    @Override
    public void showDriverLocation(ELatLng latLng) {
        ZCOrder o = mPresenter.getOrder();
        if (o == null || overlayManager == null) {
            return;
        }
        // All markers are rebuilt on each call. The end marker needs both end coordinates
        // non-zero, and the driver marker needs a non-null position with non-zero latitude and
        // longitude, so 0 counts as "no value".
        overlayManager.removeFromMap();
        overlayManager.addStart(o.startLat, o.startLng);
        if (o.endLat != 0 && o.endLng != 0) {
            overlayManager.addEnd(o.endLat, o.endLng);
        }
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
            overlayManager.addDriver(this, latLng.latitude, latLng.longitude, R.mipmap.zc);
        }
        // Adding to the map comes after all markers are collected, so zoomToSpan fits start, end
        // and driver together.
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void shareLineResult(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The server path is appended to Config.djHost. An empty or null result keeps any
            // earlier link.
            mShareUrl = Config.djHost + url;
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void onMapReady(EMap eMap) {
        // These settings are applied even when the map turns out to be null.
        mMapView.setMyLocationEnabled(true)
                .setZoomControlsEnabled(false)
                .setMyLocationButtonEnabled(false)
                .setBuildingsEnabled(true)
                .setCompassEnabled(false)
                .setTiltGesturesEnabled(true)
                .setRotateGesturesEnabled(false);
        // With a null map, eMap and overlayManager stay null, so the location and driver callbacks
        // keep skipping their map work.
        if (eMap == null) {
            LogUtil.e(TAG, "EMap is null !");
            return;
        }
        this.eMap = eMap;
        overlayManager = new RunningOverlayManager(eMap);

        // 用保存的位置设置定位图层
        SharedPreferences sp = App.getMyPreferences();
        // The last saved position is stored as floats and widened to double. If nothing is saved,
        // it is 0,0 and the camera moves there.
        double lat = sp.getFloat("lat", 0);
        double lng = sp.getFloat("lng", 0);
        float direction = sp.getFloat("direction", 0);
        ELocationData locationData = new ELocationData.Builder()
                .direction(direction)
                .latitude(lat).longitude(lng).build();
        this.eMap.setMyLocationData(locationData);
        // 将地图移动到我当前的位置
        eMap.animateLatLng(lat, lng);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so QQ share outcomes reach qqListener.
        Sharer.onActivityQQResult(requestCode, resultCode, data, qqListener);
    }
}
