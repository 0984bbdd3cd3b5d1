/*
 * Shows an errand order while it is running. The order id comes from the launching intent, and the
 * presenter loads the order and calls back into setOrderInfo, showDriverLocation and
 * updateMyLocation to fill the page and the map. The map arrives asynchronously through
 * onMapReady, which sets eMap and overlayManager; until then the location callbacks skip their map
 * work. setOrderInfo also builds the fee dialog that lookFee opens, while the toolbar menu and the
 * phone button dial numbers only after the CALL_PHONE permission is granted. Each lifecycle
 * callback is forwarded to the map view.
 */
package com.garvoza.client.paotui.activity;

import android.annotation.SuppressLint;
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
import com.garvoza.client.base.util.RunningOverlayManager;
import com.garvoza.client.base.view.PopupMenu;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.ELocationData;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.utils.AnimationUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.adapter.PTPicAdapter2;
import com.garvoza.client.paotui.adapter.PTServiceAdapter;
import com.garvoza.client.paotui.contract.PTRunningContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.entry.PTType;
import com.garvoza.client.paotui.model.PTRunningModel;
import com.garvoza.client.paotui.presenter.PTRunningPresenter;
import com.garvoza.client.paotui.utils.PTUtil;
import com.garvoza.client.paotui.view.PTFeeDialog;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Registered under this path so callers can open the screen by route and pass the order id as a
 * long extra named mOrderId.
 */
@Route(path = "/paotui/PTRunningActivity")
public class PTRunningActivity extends MVPActivity<PTRunningPresenter, PTRunningModel> implements PTRunningContract.PTRView, EMapView.OnEMapReadyCallback {

    private static final String TAG = "PTRunningActivity";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.activity_running)
    View rootView;

    @BindView(R2.id.driver_container)
    View driverContainer;
    @BindView(R2.id.driver_head)
    CircleImageView driverHead;//司机头像
    @BindView(R2.id.driver_info)
    TextView tvDriverInfo;

    @BindView(R2.id.map_view)
    EMapView mMapView;

    @BindView(R2.id.toolbar_more)
    View more;//更多
    @BindView(R2.id.expand_pt_sub)
    ExpandableLayout ptExpandLayout;//可伸缩的布局

    @BindView(R2.id.pt_type)
    TextView ptType;//跑腿类型
    @BindView(R2.id.pt_time)
    TextView ptTime;
    @BindView(R2.id.pt_start_name)
    TextView ptStartName;
    @BindView(R2.id.pt_start_detailed)
    TextView ptStartDetailed;
    @BindView(R2.id.pt_end_name)
    TextView ptEndName;
    @BindView(R2.id.pt_end_detailed)
    TextView ptEndDetailed;
    @BindView(R2.id.pt_money_total)
    TextView ptMoney2;//订单总金额

    @BindView(R2.id.rl_need)
    View viewNeed;//跑腿需求
    @BindView(R2.id.tv_need_title)
    TextView tvNeedTitle;
    @BindView(R2.id.tv_need)
    TextView tvNeed;

    @BindView(R2.id.rl_wight)
    View viewWight;//重量
    @BindView(R2.id.tv_wight_title)
    TextView tvWightTitle;
    @BindView(R2.id.tv_wight)
    TextView tvWight;

    @BindView(R2.id.rl_things)
    View viewThings;//物品名称
    @BindView(R2.id.tv_things_title)
    TextView tvThingsTitle;
    @BindView(R2.id.tv_things)
    TextView tvThings;

    @BindView(R2.id.rl_pic)
    View viewPic;//图片
    @BindView(R2.id.tv_pic_title)
    TextView tvPicTitle;

    @BindView(R2.id.service_view)
    View serviceView;//附加服务标题
    @BindView(R2.id.pt_service_rv)
    RecyclerView ptServiceRv;

    @BindView(R2.id.rv_pic)
    RecyclerView ptRvPic;//图片

    @BindView(R2.id.imv_rotate)
    View rotateView;//旋转的箭头

    /**
     * Created in onMapReady and null before that, so showDriverLocation returns early and
     * updateMyLocation skips the overlay update until the map exists.
     */
    private RunningOverlayManager overlayManager;

    /**
     * Set together with overlayManager once a non-null map arrives; updateMyLocation checks it
     * before pushing location data.
     */
    private EMap eMap;
    /**
     * Built at the end of setOrderInfo and left null when the order has no type details, in which
     * case lookFee does nothing.
     */
    private PTFeeDialog ptFeeDialog;

    /**
     * Filled by the injector in initOnCreate; it must be public so the injector can assign it
     * directly, and it stays 0 when the intent carries no such extra.
     */
    @Autowired
    public long mOrderId;

    @OnClick(R2.id.toolbar_more)
    void topMore() {
        // The menu content depends on the order status, so nothing opens until the presenter holds
        // a loaded order.
        PTOrder order = mPresenter.getOrder();
        if (order == null) {
            return;
        }

        // The menu gets the current status so it can pick its buttons; the 3 passed here matches
        // the order type sent to the cancel screen.
        PopupMenu menu = new PopupMenu(this, 3, order.status);
        menu.setOnClickListener(new PopupMenu.OnMenuClickListener() {
            @Override
            public void setMenuOnClickListener(int btnType) {

                final SharedPreferences myPreferences = App.getMyPreferences();

                // Button types 1 to 4 trigger remind, cancel, customer service and emergency
                // contact; any other value is ignored.
                switch (btnType) {
                    case 1: //催一下
                        mPresenter.reminderOrder(mOrderId);
                        break;
                    case 2: //取消订单
                        // Cancelling opens a separate screen with the order id and order type 3
                        // instead of cancelling from here.
                        ARouter.getInstance().build("/base/CancelOrderActivity")
                                .withLong("order_id", mOrderId)
                                .withInt("order_type", 3)
                                .navigation();
                        break;
                    case 3://客服
                        // A missing preference yields null, which callPhone treats as empty and
                        // ignores silently.
                        callPhone(myPreferences.getString("hot line phone", null));
                        break;
                    case 4://紧急联系人
                        callPhone(myPreferences.getString("emergency phone", null));
                        break;
                    default:
                        break;
                }
            }
        });
        // The popup is anchored to the toolbar's more button.
        menu.show(more);
    }

    /**
     * Dials only after the runtime CALL_PHONE request with code 1 succeeds; a null or empty number
     * returns before any permission prompt. Denial and rationale messages are both shown against
     * rootView.
     */
    private void callPhone(final String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                SysUtil.callPhone(PTRunningActivity.this, phoneNum);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(PTRunningActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(PTRunningActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, "android.permission.CALL_PHONE");
    }

    @OnClick(R2.id.driver_phone)
    void callDriverPhone() {
        //call the driver
        PTOrder order = mPresenter.getOrder();
        if (order == null) {
            return;
        }

        if (!TextUtils.isEmpty(order.employPhone)) {
            callPhone(order.employPhone);
        }
    }

    @OnClick(R2.id.imv_rotate)
    void expandView() {
        // Toggles on the layout's current state; the arrow turns from 0 to 180 when opening and
        // back from 180 to 0 when closing, so it always matches the expanded state.
        if (ptExpandLayout.isExpanded()) {
            ptExpandLayout.collapse();//关闭动画
            AnimationUtil.rotateView(rotateView, 180, 0, 1000);
        } else {
            ptExpandLayout.expand();//打开动画
            AnimationUtil.rotateView(rotateView, 0, 180, 1000);
        }
    }

    @OnClick(R2.id.money_wen)
    void lookFee() {
        if (ptFeeDialog != null) {
            ptFeeDialog.show();
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection has to run before findOne so the load uses the intent's order id instead of 0.
        // The map callback is registered first, so either the map or the order can arrive first.
        ARouter.getInstance().inject(this);
        mMapView.getOnEMapReadyCallback(this);
        mPresenter.findOne(this,mOrderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pt_activity_running;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The map view must receive every activity lifecycle call; on the way up super runs first,
        // while onPause and onDestroy call the map before super.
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
        // The dialog is dismissed so no window stays attached to the destroyed activity.
        if (ptFeeDialog != null) {
            ptFeeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void updateMyLocation(double lat, double lng, float direction) {
        // The overlay position and the map's own location marker are updated separately; both
        // objects come from onMapReady, so this call does nothing before the map is ready.
        if (overlayManager != null) {
            overlayManager.setMyLatLng(new ELatLng(lat, lng));
        }
        if (eMap == null) return;
        ELocationData myLocationData = new ELocationData.Builder()
                .direction(direction)
                .latitude(lat)
                .longitude(lng)
                .build();
        eMap.setMyLocationData(myLocationData);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setOrderInfo(PTOrder order) {
        // A null order closes the screen.
        if (order == null) {
            finish();
            return;
        }

        //状态大于3或已处理，表示订单已结束
        if (order.status > 3 || order.treatment) {
            MToast.showToast(this, R.string.base_run_over);
            finish();
            return;
        }
        // The toolbar title is derived from the order.
        setToolbar(toolbar, PTUtil.getRunningTitle(order));
        //刚下单，派单中，待接单
        if (order.status == 0 || order.status == 1) {
            // Statuses 0 and 1 have no runner yet, so the driver block is hidden. Statuses 2 and 3
            // show the photo, with a default head while loading, and a line with the label, the
            // name and then the runner number in parentheses when employNo is set.
            driverContainer.setVisibility(View.GONE);
        } else {
            driverContainer.setVisibility(View.VISIBLE);
            Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverHead);

            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.pt_accept_driver)).append("：")
                    .append(order.employName);
            if (!TextUtils.isEmpty(order.employNo)) {
                sb.append("(").append(order.employNo).append(")");
            }
            tvDriverInfo.setText(sb.toString());
        }

        ptType.setText(order.orderType);//跑腿类型
        List<PTType.TypeDetailed> detaileds = order.errandOrderTypeDetaileds;//跑腿需求
        // A null or empty detail list ends the method here, so the total amount, the service list
        // and the fee dialog are never set.
        if (detaileds == null || detaileds.isEmpty()) {
            return;
        }
        PTType.TypeDetailed detailed;

        //index = 0, 跑腿需求
        detailed = detaileds.get(0);
        // Details are read by fixed position (0 to 5, 8, 11, 12 and 13), so the list must hold at
        // least 14 entries. For each entry, isShow equal to 1 shows the matching row and any other
        // value hides it.
        if (detailed.isShow == 1) {
            tvNeed.setText(order.buyNeeds);
            tvNeedTitle.setText(detailed.name);
        } else {
            viewNeed.setVisibility(View.GONE);
        }

        //index = 1, 期望取货时间
        detailed = detaileds.get(1);
        if (detailed.isShow == 1) {
            // The pickup time is shown with a reservation prefix and formatted as year-month-day
            // hour:minute.
            ptTime.setText("预约:" + CommonUtil.dateFormat(order.startTime, "yyyy-MM-dd HH:mm"));
        } else {
            ptTime.setVisibility(View.GONE);
        }

        //index = 2, 取货地址
        detailed = detaileds.get(2);
        if (detailed.isShow == 1) {
            ptStartName.setText(order.startAddress);
        } else {
            ptStartName.setVisibility(View.GONE);
        }

        //index = 3, 取货地址 楼号、门牌号及联系方式
        detailed = detaileds.get(3);
        if (detailed.isShow == 1) {
            // These detail rows are set visible or gone explicitly, while the name rows above are
            // only ever hidden and rely on their layout default to show.
            ptStartDetailed.setVisibility(View.VISIBLE);
            ptStartDetailed.setText(order.startDetailed);
        } else {
            ptStartDetailed.setVisibility(View.GONE);
        }

        //index = 4, 收货地址
        detailed = detaileds.get(4);
        if (detailed.isShow == 1) {
            ptEndName.setText(order.endAddress);
        } else {
            ptEndName.setVisibility(View.GONE);
        }

        //index = 5, 收货地址 楼号、门牌号及联系方式
        detailed = detaileds.get(5);
        if (detailed.isShow == 1) {
            ptEndDetailed.setVisibility(View.VISIBLE);
            ptEndDetailed.setText(order.endDetailed);
        } else {
            ptEndDetailed.setVisibility(View.GONE);
        }

        //index = 8, 物品重量
        detailed = detaileds.get(8);
        if (detailed.isShow == 1) {
            // The KG unit is appended directly after the weight value, and the row title comes
            // from the detail entry.
            tvWight.setText(order.weight + "KG");
            tvWightTitle.setText(detailed.name);
        } else {
            viewWight.setVisibility(View.GONE);
        }

        //index = 11, 图片
        detailed = detaileds.get(11);
        // Pictures need both the visible flag and a non-empty imgs string. The raw string is
        // passed as-is to the adapter and shown in a horizontal list.
        if (detailed.isShow == 1 && !TextUtils.isEmpty(order.imgs)) {
            viewPic.setVisibility(View.VISIBLE);
            tvPicTitle.setText(detailed.name);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ptRvPic.setLayoutManager(linearLayoutManager);
            PTPicAdapter2 adapter = new PTPicAdapter2(this, order.imgs);
            ptRvPic.setAdapter(adapter);
        } else {
            viewPic.setVisibility(View.GONE);
        }

        //index = 12, 物品内容
        detailed = detaileds.get(12);
        if (detailed.isShow == 1) {
            tvThings.setText(order.content);
            tvThingsTitle.setText(detailed.name);
        } else {
            viewThings.setVisibility(View.GONE);
        }

        // The total is the sum of five charge parts; for example 20 + 5 + 0 + 2 + 3 gives 30,
        // which is formatted with the "0.00" pattern and a yuan suffix.
        double totalMoney = order.shouldPay + order.thanksCash + order.goodsCash + order.protectPrice + order.weightPrice;
        ptMoney2.setText("订单总金额 " + CommonUtil.d2s(totalMoney, "0.00") + "元");

        // index = 13, 附加服务
        detailed = detaileds.get(13);
        if (detailed.isShow == 1) {
            setServiceView(order);
        } else {
            serviceView.setVisibility(View.GONE);
        }

        // A new dialog is built on every call, replacing any earlier one.
        ptFeeDialog = new PTFeeDialog(this, order);
    }

    /**
     * Lists only the services whose ids appear in the comma-separated addServices string,
     * comparing each id to an offered service's id as text. Matched services are flagged isCheck
     * on the order's own objects. For example "3,7" with offered ids 3 and 5 shows only service 3,
     * and a repeated id adds the same service twice.
     */
    private void setServiceView(PTOrder order) {
        if (order == null || TextUtils.isEmpty(order.addServices) ||
                order.orderTypeOtherServices == null || order.orderTypeOtherServices.isEmpty()) {
            serviceView.setVisibility(View.GONE);
            return;
        }

        String[] serviceIds = order.addServices.split(",");
        // A string made only of commas, such as ",", splits into an empty array, which also hides
        // the section.
        if (serviceIds.length <= 0) {
            serviceView.setVisibility(View.GONE);
            return;
        }
        List<PTType.TypeService> serviceList = new ArrayList<>();
        for (String id : serviceIds) {
            for (PTType.TypeService service : order.orderTypeOtherServices) {
                if (TextUtils.equals(id, String.valueOf(service.id))) {
                    service.isCheck = true;
                    serviceList.add(service);
                    break;
                }
            }
        }
        // If no listed id matches an offered service, the section is hidden instead of showing an
        // empty list.
        if (serviceList.isEmpty()) {
            serviceView.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ptServiceRv.setLayoutManager(linearLayoutManager);
        PTServiceAdapter adapter = new PTServiceAdapter(serviceList);
        // The adapter is set disabled before it is attached to the horizontal list.
        adapter.setEnabled(false);
        ptServiceRv.setAdapter(adapter);
    }

    @Override
    public void showDriverLocation(ELatLng latLng) {
        PTOrder order = mPresenter.getOrder();
        if (order == null || overlayManager == null) {
            return;
        }
        // The overlays are cleared and rebuilt on every driver update. The start is always added,
        // the end only when both its coordinates are non-zero, and the driver only for a non-null
        // position with non-zero latitude and longitude; the view then zooms to fit them.
        overlayManager.removeFromMap();
        overlayManager.addStart(order.startLat, order.startLng);
        if (order.endLat != 0 && order.endLng != 0) {
            overlayManager.addEnd(order.endLat, order.endLng);
        }
        if (latLng != null && latLng.latitude != 0 && latLng.longitude != 0) {

            overlayManager.addDriver(this, latLng.latitude, latLng.longitude, R.mipmap.pt);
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
        // The map view settings are applied before the null check, so they take effect even when
        // no map is delivered.
        mMapView.setMyLocationEnabled(true)
                .setZoomControlsEnabled(false)
                .setMyLocationButtonEnabled(false)
                .setBuildingsEnabled(true)
                .setCompassEnabled(false)
                .setTiltGesturesEnabled(true)
                .setRotateGesturesEnabled(false);
        if (map == null) {
            LogUtil.e(TAG, "EMap is null !");
            return;
        }
        this.eMap = map;
        overlayManager = new RunningOverlayManager(map);

        final SharedPreferences myPreferences = App.getMyPreferences();
        // The last saved position is read from preferences as floats, defaulting to 0, and widened
        // to double. Without a saved position the marker and the camera go to 0,0.
        double latitude = myPreferences.getFloat("lat", 0.0F);//纬度,Y
        double longitude = myPreferences.getFloat("lng", 0.0F);//经度,X
        float direction = myPreferences.getFloat("direction", 0.0F);//方向角

        ELocationData myLocationData = new ELocationData.Builder()
                .direction(direction)
                .latitude(latitude)
                .longitude(longitude)
                .build();
        eMap.setMyLocationData(myLocationData);
        map.animateLatLng(latitude, longitude);
    }

}
