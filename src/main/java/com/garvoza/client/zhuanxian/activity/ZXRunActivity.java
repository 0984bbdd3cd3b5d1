/*
 * Screen for a line order in progress. ARouter sets mOrderId, then initOnCreate registers for the
 * map-ready callback and has the presenter fetch the order. The presenter pushes data back through
 * setOrderInfo, updateMyLocation and showDriverLocation, while the toolbar menu and the driver
 * phone button read the presenter's cached order. Map drawing depends on onMapReady, which creates
 * eMap and overlayManager; until then, location and driver updates are dropped. The lifecycle
 * overrides forward each callback to the map view.
 */
package com.garvoza.client.zhuanxian.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.util.RunningOverlayManager;
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.ELocationData;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.ZXRunningContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.ZXRunModel;
import com.garvoza.client.zhuanxian.presenter.ZXRunPresenter;
import com.garvoza.client.zhuanxian.utils.ZXUtil;

/**
 * 专线正在进行的订单界面
 */
@Route(path = "/zhuanxian/ZXRunActivity")
public class ZXRunActivity extends MVPActivity<ZXRunPresenter, ZXRunModel> implements ZXRunningContract.RView, EMapView.OnEMapReadyCallback {

    /**
     * Filled from the "mOrderId" intent extra; used for the findOne, reminder and cancel requests.
     */
    @Autowired
    public long mOrderId;// 订单唯一标识

    @BindView(R2.id.activity_running)
    View rootView;


    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.toolbar_more)
    View more;

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        // The menu needs the order's status, so nothing opens until the presenter has loaded an
        // order.
        final ZXOrder order = mPresenter.getOrder();
        if (order == null) {
            return;
        }
        final PopupMenu menu = new PopupMenu(this, 1, order.status);
        menu.setOnClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void setMenuOnClickListener(int code) {
                SharedPreferences preferences = App.getMyPreferences();
                // Menu codes: 1 sends a reminder, 2 opens the cancel screen with order type 5, and
                // 3 and 4 dial numbers stored in app preferences. A number that was never stored
                // comes back null, and callPhone returns without dialing.
                switch (code) {
                    case 1:// 催单
                        mPresenter.reminderOrder(mOrderId);
                        break;
                    case 2:// 取消订单
                        ARouter
                                .getInstance()
                                .build("/base/CancelOrderActivity")
                                .withLong("order_id", mOrderId)
                                .withInt("order_type", 5)
                                .navigation();
                        break;
                    case 3:// 客服热线
                        callPhone(preferences.getString("hot line phone", null));
                        break;
                    case 4:// 紧急电话
                        callPhone(preferences.getString("emergency phone", null));
                        break;
                }
            }
        });
        menu.show(more);
    }

    @BindView(R2.id.tv_start_place)
    TextView tvStart;// 起点地址
    @BindView(R2.id.tv_to_place)
    TextView tvTo;// 终点地址
    @BindView(R2.id.tv_time)
    TextView tvTime;// 服务时间

    @BindView(R2.id.map_view)
    EMapView mMapView;// 地图
    @BindView(R2.id.tv_type)
    TextView tvType;// 服务类型

    @BindView(R2.id.driver_container)
    View driverContainer;
    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;// 司机信息
    @BindView(R2.id.car_info)
    TextView tvCarInfo;// 车辆信息

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        ZXOrder order = mPresenter.getOrder();
        // Nothing happens until a loaded order has a non-empty driver phone.
        if (order == null || TextUtils.isEmpty(order.employPhone)) {
            return;
        }
        callPhone(order.employPhone);
    }

    /**
     * Both are set only in onMapReady with a non-null map, and every use checks them for null
     * first.
     */
    private EMap eMap;
    private RunningOverlayManager overlayManager;

    private void callPhone(final String phoneNum) {
        // Checked before the permission request so an empty number never triggers a prompt.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // Uses request code 1 for CALL_PHONE. Dialing happens only in onGranted; denial and
        // rationale show hints anchored on rootView.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                SysUtil.callPhone(ZXRunActivity.this, phoneNum);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(ZXRunActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(ZXRunActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection comes first so mOrderId is set before findOne.
        ARouter.getInstance().inject(this);
        // Registers this activity as the map-ready callback; onMapReady creates the objects that
        // later drawing depends on.
        mMapView.getOnEMapReadyCallback(this);
        mPresenter.findOne(this, mOrderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zx_activity_run;
    }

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
        // Pause and destroy reach the map view before the activity's own handling; start, resume,
        // stop and low memory reach it after.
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
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void updateMyLocation(double lat, double lng, float dir) {
        // Before the map is ready, both fields are null and the update is dropped; the overlay
        // position and the location dot are updated independently.
        if (overlayManager != null) {
            overlayManager.setMyLatLng(new ELatLng(lat, lng));
        }
        if (eMap != null) {
            // 构造定位数据
            ELocationData locData = new ELocationData.Builder()
                    .direction(dir)
                    .latitude(lat)
                    .longitude(lng)
                    .build();
            // 设置定位数据
            eMap.setMyLocationData(locData);
        }
    }

    @Override
    public void setOrderInfo(ZXOrder order) {
        // A missing order closes the screen.
        if (order == null) {
            finish();
            return;
        }
        // Only statuses 0 through 4 that are not marked treatment keep the screen open; for
        // example, status 5 or a negative status shows the "run over" toast and closes it.
        if ((order.status < 0 || order.status > 4) || order.treatment) {
            MToast.showToast(this, R.string.base_run_over);
            finish();
            return;
        }
        setToolbar(toolbar, ZXUtil.getRunningTitle(order));
        tvTime.setText(CommonUtil.dateFormat(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStart.setText(order.startAddress);
        tvTo.setText(order.endAddress);
        tvType.setText(R.string.zx_zx);

        // 司机信息
        if (order.status != 0 && order.status != 1) {
            // Reached for statuses 2, 3 and 4; statuses 0 and 1 hide the driver block.
            driverContainer.setVisibility(View.VISIBLE);
            // 设置司机头像
            Glide.with(this)
                    .load(order.employPhoto)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(driverHead);
            // Builds "label：name(number)", leaving out the parentheses when employNo is empty.
            StringBuilder driverStrb = new StringBuilder();
            driverStrb.append(getString(R.string.zx_accept_driver));
            driverStrb.append("：");
            driverStrb.append(order.employName);
            if (!TextUtils.isEmpty(order.employNo)) {
                driverStrb.append("(");
                driverStrb.append(order.employNo);
                driverStrb.append(")");
            }
            tvDriverInfo.setText(driverStrb.toString());

            tvCarInfo.setText(getString(R.string.zx_car_info) + "：" + order.carNumber);
        } else {
            driverContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDriverLocation(ELatLng latLng) {
        // A redraw needs both a loaded order and a ready map.
        ZXOrder order = mPresenter.getOrder();
        if (order == null || overlayManager == null) {
            return;
        }
        // 绘制地图
        overlayManager.removeFromMap();
        // The preceding removeFromMap clears old overlays, so each call draws a fresh set of
        // markers.
        overlayManager.addStart(order.startLat, order.startLng);
        // A zero in either end coordinate is treated as no destination, and no end marker is
        // drawn.
        if (order.endLat != 0 && order.endLng != 0) {
            overlayManager.addEnd(order.endLat, order.endLng);
        }
        // The driver marker is drawn only for a non-null position with both coordinates non-zero.
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
            overlayManager.addDriver(this, latLng.latitude, latLng.longitude, R.mipmap.zc);
        }
        overlayManager.addToMap();
        // Zooms after adding, so the view spans all markers just drawn.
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
    public void onMapReady(EMap map) {
        // These view settings apply even when map is null; only the map-dependent setup below
        // needs a map.
        mMapView.setMyLocationEnabled(true)// 是否开启我的位置
                .setZoomControlsEnabled(false)// 是否开启地图默认的缩放控件
                .setMyLocationButtonEnabled(false)// 是否开启默认回到位置的按钮
                .setBuildingsEnabled(true)// 是否开启3D建筑
                .setCompassEnabled(false)// 是否开启指南针
                .setTiltGesturesEnabled(true)// 是否开启俯视（3D）手势
                .setRotateGesturesEnabled(false);// 是否开启地图旋转手势

        if (map == null) {
            return;
        }
        eMap = map;
        overlayManager = new RunningOverlayManager(eMap);

        // 默认展示上次定位的点
        SharedPreferences preferences = App.getMyPreferences();
        // Stored as floats and widened to double. Without saved values, all three default to 0,
        // and the map centers on latitude 0, longitude 0.
        double lat = preferences.getFloat("lat", 0);
        double lng = preferences.getFloat("lng", 0);
        float dir = preferences.getFloat("direction", 0);

        // 构造定位数据
        ELocationData locData = new ELocationData.Builder()
                .direction(dir)
                .latitude(lat)
                .longitude(lng)
                .build();
        // 设置定位数据
        eMap.setMyLocationData(locData);

        // 展示中心点
        eMap.animateLatLng(lat, lng);
    }
}
