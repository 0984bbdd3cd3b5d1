/*
 * Shows one running daijia order: toolbar title, time, addresses and assigned driver, plus a map
 * with start, end and driver markers. Start-up order matters: initOnCreate injects mOrderId,
 * registers for the map-ready callback and asks the presenter to load the order. The
 * DJRunningContract.RView methods setOrderInfo, showDriverLocation and updateMyLocation then fill
 * the screen and the map. onMapReady creates the overlay manager, and until it runs the map parts
 * of those methods do nothing. The menu, the driver phone button and the markers read the order
 * from the presenter and do nothing while it is null.
 */
package com.garvoza.client.daijia.activity;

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
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.contract.DJRunningContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.DJRunModel;
import com.garvoza.client.daijia.presenter.DJRunPresenter;
import com.garvoza.client.daijia.util.DJUtil;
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

/**
 * Screen for a running daijia order, reached by route path with the extra "mOrderId". It shows the
 * order and its driver and tracks the driver on the map.
 */
@Route(path = "/daijia/DJRunningActivity")
public class DJRunningActivity extends MVPActivity<DJRunPresenter, DJRunModel> implements
        DJRunningContract.RView, EMapView.OnEMapReadyCallback {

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
    @BindView(R2.id.map_view)
    EMapView mMapView;
    /**
     * The popup menu is anchored below this toolbar button.
     */
    @BindView(R2.id.toolbar_more)
    View more;

    /**
     * Filled from the intent extra "mOrderId" by ARouter injection; 0 until then.
     */
    @Autowired
    public long mOrderId;

    /**
     * Both stay null until onMapReady receives a non-null map.
     */
    private EMap eMap;
    private RunningOverlayManager overlayManager;

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        // Without a loaded order, the menu does not open.
        DJOrder o = mPresenter.getOrder();
        if (o == null) {
            return;
        }
        // Type 1 gives the five-row menu; the ids handled below match its rows, from 1 remind to 4
        // emergency call.
        PopupMenu menu = new PopupMenu(this, 1, o.status);
        menu.setOnClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void setMenuOnClickListener(int id) {
                SharedPreferences sp = App.getMyPreferences();
                switch (id) {
                    case 1:
                        mPresenter.reminderOrder(mOrderId);
                        break;
                    case 2:
                        // Opens the cancel screen by route path, passing this order id and order
                        // type 1.
                        ARouter.getInstance().build("/base/CancelOrderActivity")
                                .withLong("order_id", mOrderId)
                                .withInt("order_type", 1)
                                .navigation();
                        break;
                    case 3:
                        // Both numbers come from app preferences; a missing key gives null, which
                        // callPhone ignores.
                        callPhone(sp.getString("hot line phone", null));
                        break;
                    case 4:
                        callPhone(sp.getString("emergency phone", null));
                        break;
                }
            }
        });
        menu.show(more);
    }

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        DJOrder o = mPresenter.getOrder();
        if (o != null) {
            callPhone(o.employPhone);
        }
    }

    private void callPhone(final String phoneNum) {
        // A null or empty number returns before any permission prompt.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // Requests CALL_PHONE with request code 1; the call is placed only in onGranted, while
        // denial and rationale show a message on the root view.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                SysUtil.callPhone(DJRunningActivity.this, phoneNum);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(DJRunningActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(DJRunningActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection must run first so that mOrderId holds the extra before findOne uses it.
        ARouter.getInstance().inject(this);
        // Registers this activity for onMapReady; eMap and overlayManager stay null until it
        // fires.
        mMapView.getOnEMapReadyCallback(this);
        mPresenter.findOne(this, mOrderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dj_activity_running;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle step is forwarded to the map view: start, resume and stop after super,
        // pause and destroy before super.
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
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

    /**
     * The presenter's third value is the fix accuracy, not a heading, so the arrow keeps the
     * stored direction.
     */
    @Override
    public void updateMyLocation(double lat, double lng, float accuracy) {
        // Before the map is ready, this position is dropped; afterwards it only enters the zoom
        // bounds used by the next driver update.
        if (overlayManager != null) {
            overlayManager.setMyLatLng(new ELatLng(lat, lng));
        }
        if (eMap != null) {
            eMap.setMyLocationData(new ELocationData.Builder()
                    .direction(App.getMyPreferences().getFloat("direction", 0))
                    .latitude(lat).longitude(lng).build());
        }
    }

    @Override
    public void setOrderInfo(DJOrder o) {
        if (o == null) {
            // With no order there is nothing to show, so the screen closes.
            finish();
            return;
        }
        // Statuses 0 to 2 are running; a settled (treatment) or later order has nothing to track.
        if (o.status < 0 || o.status > 2 || o.treatment) {
            MToast.showToast(this, R.string.base_run_over);
            finish();
            return;
        }
        // Each call rewrites the title, time and both addresses from the given order.
        setToolbar(toolbar, DJUtil.getRunningTitle(o));
        tvTime.setText(CommonUtil.dateFormat(o.serverTime, "yyyy-MM-dd HH:mm"));
        tvStart.setText(o.startAddress);
        tvTo.setText(o.endAddress);
        // Status 0, or no assigned employee (id 0), hides the driver row.
        if (o.status == 0 || o.employId == 0) {
            driverContainer.setVisibility(View.GONE);
        } else {
            driverContainer.setVisibility(View.VISIBLE);
            // The default head shows while the photo loads; dontAnimate skips the fade-in.
            Glide.with(this).load(o.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverHead);
            StringBuilder sb = new StringBuilder();
            // Example: name N with number 8 gives the accept_driver text followed by ":N(8)"; an
            // empty number drops the brackets.
            sb.append(getString(R.string.accept_driver)).append(":").append(o.employName);
            if (!TextUtils.isEmpty(o.employNo)) {
                sb.append("(").append(o.employNo).append(")");
            }
            tvDriverInfo.setText(sb.toString());
        }
    }

    @Override
    public void showDriverLocation(ELatLng latLng) {
        DJOrder o = mPresenter.getOrder();
        if (o == null || overlayManager == null) {
            return;
        }
        // The markers are rebuilt on each update: old overlays are removed, the points set again,
        // then drawn and the view zoomed to them.
        overlayManager.removeFromMap();
        overlayManager.addStart(o.startLat, o.startLng);
        // Drops the end when either coordinate is 0, which is stricter than addEnd, since addEnd
        // only drops the exact pair 0,0.
        if (o.endLat != 0 && o.endLng != 0) {
            overlayManager.addEnd(o.endLat, o.endLng);
        }
        // A null position, or one with a zero coordinate, adds no driver point here.
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {
            overlayManager.addDriver(this, latLng.latitude, latLng.longitude, R.mipmap.dj);
        }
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
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void onMapReady(EMap map) {
        // The controls are configured even when the map is null.
        mMapView.setMyLocationEnabled(true)
                .setZoomControlsEnabled(false)
                .setMyLocationButtonEnabled(false)
                .setRotateGesturesEnabled(false);
        if (map == null) {
            return;
        }
        eMap = map;
        overlayManager = new RunningOverlayManager(map);
        SharedPreferences sp = App.getMyPreferences();
        // The stored position is kept as floats and widened to double here; with nothing stored,
        // the map centres on 0,0.
        double lat = sp.getFloat("lat", 0);
        double lng = sp.getFloat("lng", 0);
        eMap.setMyLocationData(new ELocationData.Builder()
                .direction(sp.getFloat("direction", 0))
                .latitude(lat).longitude(lng).build());
        eMap.animateLatLng(lat, lng);
    }
}
