/*
 * Shows a freight order in progress: a map with route, driver and own position, the addresses,
 * truck type and time, driver details once assigned, and an expandable list of intermediate stops.
 * initOnCreate injects mOrderId, registers for map readiness and asks the presenter to load the
 * order; the presenter then calls back setOrderInfo, showLine, showDriverLocation and
 * updateMyLocation. All map drawing goes through overlayManager, which exists only after
 * onMapReady, so each overlay call checks it for null first. The toolbar menu and the phone
 * buttons act on the order held by the presenter and dial only after the CALL_PHONE permission is
 * granted.
 */
package com.garvoza.client.freight.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayPointAdapter;
import com.garvoza.client.freight.contract.HYRunningContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.model.HYRunModel;
import com.garvoza.client.freight.presenter.HYRunPresenter;
import com.garvoza.client.freight.utils.FreightOverlayManager;
import com.garvoza.client.freight.utils.HYUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.ELocationData;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.utils.AnimationUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MToast;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

@Route(path = "/freight/HyRunActivity")
public class HyRunActivity extends MVPActivity<HYRunPresenter, HYRunModel> implements HYRunningContract.RView, EMapView.OnEMapReadyCallback {

    @BindView(R2.id.activity_running)
    View rootView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_start_place)
    TextView tvStart;
    @BindView(R2.id.tv_to_place)
    TextView tvTo;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.car_info)
    TextView tvCarInfo;
    @BindView(R2.id.expand_sub)
    ExpandableLayout expandLayout;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @BindView(R2.id.imv_rotate)
    View rotateView;
    @BindView(R2.id.driver_container)
    View driverContainer;
    @BindView(R2.id.driver_head)
    CircleImageView driverHead;
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;
    @BindView(R2.id.toolbar_more)
    View more;
    @BindView(R2.id.map_view)
    EMapView mMapView;

    /**
     * Set in onMapReady; until then updateMyLocation skips the map's own-location update.
     */
    private EMap eMap;

    /**
     * Becomes true only when setOrderInfo finds more than two way points; before that the rotate
     * button does nothing.
     */
    private boolean canExpand;
    private FreightOverlayManager overlayManager;
    /**
     * Filled from the intent by ARouter's inject and used for loading, reminding and cancelling
     * the order.
     */
    @Autowired
    public long mOrderId;

    @OnClick(R2.id.imv_rotate)
    void expandView() {
        if (!canExpand) return;

        // Collapsing turns the arrow from 180 back to 0 and expanding turns it from 0 to 180, both
        // with the duration 1000 passed to AnimationUtil.
        if (expandLayout.isExpanded()) {
            expandLayout.collapse();
            AnimationUtil.rotateView(rotateView, 180, 0, 1000);
        } else {
            expandLayout.expand();
            AnimationUtil.rotateView(rotateView, 0, 180, 1000);
        }
    }

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        HYOrder order = mPresenter.getOrder();
        // The menu needs the order's status, so nothing opens before the presenter holds an order.
        if (null == order) return;

        PopupMenu popupMenu = new PopupMenu(this, 1,
                order.status);
        popupMenu.setOnClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void setMenuOnClickListener(int position) {
                SharedPreferences preferences = App.getMyPreferences();
                // Positions 1 to 4 mean remind, cancel, order hotline and emergency call; any
                // other position does nothing. The cancel page is opened with order type 4.
                switch (position) {
                    case 1:
                        // 催单
                        mPresenter.reminderOrder(mOrderId);
                        break;
                    case 2:
                        // 取消订单
                        ARouter.getInstance().build("/base/CancelOrderActivity")
                                .withLong("order_id", mOrderId)
                                .withInt("order_type", 4)
                                .navigation();
                        break;
                    case 3:
                        // 下单热线
                        callPhone(preferences.getString("hot line phone", null));
                        break;
                    case 4:
                        // 紧急报警
                        callPhone(preferences.getString("emergency phone", null));
                        break;
                }
            }
        });
        popupMenu.show(more);
    }

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        HYOrder order = mPresenter.getOrder();
        // No call is attempted without a loaded order and a non-empty driver phone.
        if (null == order || TextUtils.isEmpty(order.employPhone)) return;

        callPhone(order.employPhone);
    }

    private void callPhone(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) return;

        // The permission request uses code 1; on grant the number is dialled, and on denial or
        // rationale the shared helpers show a message anchored to rootView.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                SysUtil.callPhone(HyRunActivity.this, phoneNum);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(HyRunActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(HyRunActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection must come first because findOne reads mOrderId from the field.
        ARouter.getInstance().inject(this);

        // The map callback is registered before loading starts; presenter callbacks that arrive
        // before the map is ready skip their overlay work.
        mMapView.getOnEMapReadyCallback(this);

        mPresenter.findOne(this, mOrderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_run;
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
        // Pause and destroy reach the map view before the activity's own handling, while start,
        // resume, stop and low memory reach it afterwards.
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
    public void setOrderInfo(HYOrder order) {
        if (null == order) {
            finish();
            return;
        }

        // Only statuses 0 to 4 with treatment false stay on this page; status 5, a negative status
        // or a treated order shows the run-over toast and closes.
        if (order.status < 0 || order.status > 4 || order.treatment) {
            MToast.showToast(this, R.string.base_run_over);
            finish();
            return;
        }

        setToolbar(toolbar, HYUtil.getRunningTitle(order));
        tvTime.setText(CommonUtil.dateFormat(order.serverTime, "yyyy-MM-dd HH:mm"));

        tvStart.setText(order.startAddress);
        tvTo.setText(order.endAddress);
        tvType.setText(order.truckTypeName);

        // Given the range check above, the driver card appears for statuses 2, 3 and 4 and stays
        // hidden for 0 and 1.
        if (order.status != 0
                && order.status != 1) {
            // 已接单
            driverContainer.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(order.employPhoto)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(driverHead);

            StringBuilder driverInfo = new StringBuilder();
            driverInfo.append(getString(R.string.hy_accept_driver))
                    .append("：")
                    .append(order.employName);
            if (!TextUtils.isEmpty(order.employNo)) {
                driverInfo.append("(").append(order.employNo).append(")");
            }
            tvDriverInfo.setText(driverInfo.toString());

            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.hy_car_info))
                    .append('：');
            if (!TextUtils.isEmpty(order.truckNumber)) {
                // Characters at index 2 and 3 are replaced by "**": "AB12345" becomes "AB**345"
                // and "ABCDE" becomes "AB**E", while numbers of four characters or fewer are shown
                // whole.
                if (order.truckNumber.length() > 4) {
                    String sub1 = order.truckNumber.substring(0, 2);
                    String sub2 = order.truckNumber.substring(4, order.truckNumber.length());
                    builder.append(sub1).append("**").append(sub2);
                } else {
                    builder.append(order.truckNumber);
                }
            }
            tvCarInfo.setText(builder.toString());
        } else {
            driverContainer.setVisibility(View.GONE);
        }

        // Four way points give subList(1, 3), the two middle stops, since the first and last are
        // already shown as start and destination; two or fewer leave the list empty and canExpand
        // false.
        if (null != order.wayPoints && order.wayPoints.size() > 2) {
            // 扣除起点和终点已经显示，剩下的显示到列表中
            canExpand = true;
            // subList is a view over order.wayPoints, so the adapter and the overlay share the
            // same backing list.
            List<WayPoint> data = order.wayPoints.subList(1, order.wayPoints.size() - 1);
            WayPointAdapter wayPointAdapter = new WayPointAdapter(data);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rvWay.setLayoutManager(lm);
            rvWay.setAdapter(wayPointAdapter);

            // The stops reach the overlay only if the map became ready before the order arrived.
            if (overlayManager != null) {
                overlayManager.setWayPoints(data);
            }
        }
    }

    @Override
    public void showDriverLocation(ELatLng latLng) {
        if (overlayManager == null) return;
        // The overlay is cleared and redrawn on each update; a null position redraws it without
        // setting a driver position.
        overlayManager.removeFromMap();
        if (latLng != null) {
            overlayManager.setDriver(latLng.latitude, latLng.longitude);
        }
        overlayManager.addToMap();
        overlayManager.zoomToSpan();
    }

    @Override
    public void updateMyLocation(double lat, double lng, float direction) {
        if (overlayManager != null) {
            // The manager receives the position for its own drawing, while the map's location
            // marker, with its direction, is updated separately below.
            overlayManager.setMyLatLng(new ELatLng(lat, lng));
        }
        if (eMap != null) {
            // 刷新我的位置
            ELocationData locData = new ELocationData.Builder()
                    .direction(direction)
                    .latitude(lat)
                    .longitude(lng)
                    .build();
            eMap.setMyLocationData(locData);
        }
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
    public void showLine(EDrivingRouteLine line) {
        // A route is drawn only when both the line and the overlay manager exist.
        if (line != null && overlayManager != null) {
            overlayManager.setRouteLine(line);
            overlayManager.addToMap();
            overlayManager.zoomToSpan();
        }
    }

    @Override
    public void onMapReady(EMap eMap) {
        // The view settings are applied even when eMap is null; the overlay manager and the
        // starting location are set only for a non-null map.
        if (null == mMapView) return;
        mMapView.setMyLocationEnabled(true)
                .setZoomControlsEnabled(false)
                .setMyLocationButtonEnabled(false)
                .setBuildingsEnabled(true)
                .setCompassEnabled(false)
                .setTiltGesturesEnabled(true)
                .setRotateGesturesEnabled(false);
        if (null == eMap) return;
        this.eMap = eMap;

        overlayManager = new FreightOverlayManager(eMap);

        // 初始化地图状态
        SharedPreferences preferences = App.getMyPreferences();
        // The last saved position is stored as floats and widened to double, with 0 for any
        // missing key; the map shows it as the own location and animates the camera there.
        double lat = preferences.getFloat("lat", 0);
        double lng = preferences.getFloat("lng", 0);
        float direction = preferences.getFloat("direction", 0);
        ELocationData locData = new ELocationData.Builder()
                .direction(direction)
                .latitude(lat)
                .longitude(lng)
                .build();
        this.eMap.setMyLocationData(locData);
        eMap.animateLatLng(lat, lng);
    }
}
