/*
 * Shows one gas station: its name, rating, latest review and fuel prices, with a map of its
 * location. It also starts navigation or payment from there. initOnCreate reads the station id
 * from the intent and asks the presenter for details. showDetail then fills the views, builds
 * oilList and stores the station's coordinates, name and service number. The pay button asks the
 * presenter to locate the user. A non-zero fix that reaches locationResult is saved and passed to
 * ensureOrder, which opens one of two pay screens based on distance. The map view follows the
 * activity lifecycle, and eMap can be used only after onMapReady has run.
 */
package com.garvoza.client.gasstation.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.DrivingRouteOverlay;
import com.garvoza.client.base.view.SelectDaohangDialog;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.adapter.OilAdapter;
import com.garvoza.client.gasstation.contract.GasDetailContract;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.gasstation.entry.OilData;
import com.garvoza.client.gasstation.model.GasDetailModelImpl;
import com.garvoza.client.gasstation.presenter.GasDetailPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.EBitmapDescriptor;
import com.garvoza.client.lib.mapapi.map.EBitmapDescriptorFactory;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.mapapi.map.EMarkerOptions;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.Distance;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

import java.util.ArrayList;

/**
 * 油站详情
 */

public class GasDetailActivity extends MVPActivity<GasDetailPresenter, GasDetailModelImpl>
        implements GasDetailContract.GasDetailView, OilAdapter.OnPriceClickListener,
        EMapView.OnEMapReadyCallback {

    private static final int DEFAULT_ZOOM_LEVEL = 13;
    /**
     * The station's coordinates are 0 until showDetail supplies them. navigator, ensureOrder and
     * the map marker all read them.
     */
    private double endLat;
    private double endLng;
    private long mGasId;
    private EMap eMap;
    /**
     * Fuel grade shown in the header. It starts as the intent's gasNumber, which may be null, and
     * setOil replaces it. ensureOrder passes it on as the current choice.
     */
    private String selectGasNumber;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.station_name)
    TextView stationName;
    @BindView(R.id.tv_privilege)
    TextView tvPrivilege;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.evaluation1)
    RatingBar starBar1;
    @BindView(R.id.tv_evaluation1)
    TextView tvEvaluation1;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.lv_evaluation)
    TextView lvEvaluation;
    @BindView(R.id.evaluation_time)
    TextView tvTime;
    @BindView(R.id.evaluation2)
    RatingBar starBar2;
    @BindView(R.id.oil_no)
    TextView oilNo;
    @BindView(R.id.oil_price)
    TextView oilPrice;
    @BindView(R.id.gas_discount)
    TextView gasDiscount;
    @BindView(R.id.station_map)
    EMapView stationMap;
    @BindView(R.id.rl2)
    RelativeLayout rlView;

    private String distanceStr;

    private OilAdapter oilAdapter;
    /**
     * One entry per price in the detail. The adapter shows this list, and ensureOrder passes it to
     * the pay screen.
     */
    private ArrayList<OilData> oilList = new ArrayList<>();
    private String mServiceNo;
    private String mGasName;

    @OnClick(R.id.imv_navigator)
    void navigator() {
        SharedPreferences sp = App.getMyPreferences();
        // The last saved position is stored as floats and defaults to 0 if nothing was saved yet.
        double mylat = sp.getFloat("lat", 0);
        double mylng = sp.getFloat("lng", 0);
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        dialog.setContext(this);
        Bundle b = new Bundle();
        b.putDouble("myLat",mylat);
        b.putDouble("myLng",mylng);
        b.putDouble("endLat",endLat);
        b.putDouble("endLng",endLng);
        dialog.setArguments(b);
        dialog.show(getFragmentManager(),"app");
    }

    @OnClick(R.id.more_evaluate)
    void moreEvaluate() {//查看更多评价
        Intent intent = new Intent(this, GasMoreEvaluateActivity.class);
        intent.putExtra("mGasId",mGasId);
        startActivity(intent);
    }

    @OnClick(R.id.oil_all)
    void showAll() {//显示所有油价
        // The visibility check means the slide-in animation plays only when the list is actually
        // hidden.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.perice_in);
            recyclerView.startAnimation(animation);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout1)
    void hideAll() {//隐藏其他油价
        // This mirrors showAll, so tapping the header while the list is already gone does nothing.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.perice_out);
            recyclerView.startAnimation(animation);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.pay_oil)
    void oilPay() {
        // This is the first step of paying. The location result, not this call, decides which pay
        // screen opens.
        mPresenter.locateMe(this);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.gas_detail));
        stationMap.getOnEMapReadyCallback(this);
        // A missing id becomes 0, and that 0 is still sent to the presenter.
        mGasId = getIntent().getLongExtra("gasStationId", 0);
        selectGasNumber = getIntent().getStringExtra("gasNumber");
        distanceStr = getIntent().getStringExtra("distanceStr");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        oilAdapter = new OilAdapter();
        // The adapter and its listener are set before the query, so showDetail can hand it data at
        // any time.
        recyclerView.setAdapter(oilAdapter);
        oilAdapter.setListener(this);
        mPresenter.queryByGasStationId(mGasId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gas_detail;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stationMap.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stationMap.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy reach the map view before super, while start, resume and stop reach it
        // after super.
        stationMap.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stationMap.onStop();
    }

    @Override
    protected void onDestroy() {
        stationMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        stationMap.onLowMemory();
    }

    private void setDefaultMap(){
        // Used when no driving route is available. It marks the station, sets zoom level 13 and
        // centres the map on it. eMap must already be set by onMapReady.
        EBitmapDescriptor eBitmapDescriptor =
                EBitmapDescriptorFactory.fromResource(R.mipmap.gas_location);
        EMarkerOptions options=new EMarkerOptions()
                .position(new ELatLng(endLat, endLng))
                .icon(eBitmapDescriptor);
        //添加Marker覆盖物
        eMap.addOverlay(options);
        //设置地图显示大小
        eMap.setZoomLevel((float) (DEFAULT_ZOOM_LEVEL));
        eMap.animateLatLng(endLat,endLng);
    }

    /**
     * 设置相关数据
     *
     * @param detail 油站详情bean
     */
    private void setViewsData(GasStation detail) {
        if (detail == null) return;
        // These values are kept for later screens: ensureOrder sends the name and service number,
        // and the coordinates drive the marker, navigation and distance check.
        mGasName = detail.name;
        mServiceNo = detail.serviceNo;
        endLat = detail.lat;
        endLng = detail.lng;
        stationName.setText(detail.name);
        if (detail.privilege) {
            tvPrivilege.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
            tvPrivilege.setVisibility(View.INVISIBLE);
        }
        tvDistance.setText(distanceStr + "," + detail.county + detail.address);
        starBar1.setStarMark((float) (CommonUtil.df(detail.reviewScore, 2)));
        tvEvaluation1.setText(getString(R.string.gas_evaluate2) + CommonUtil.d2s(detail.reviewScore));
        if (detail.review != null) {
            name.setText(detail.review.clientName);
            lvEvaluation.setText(detail.review.content);
            // A zero updated time means the review was never edited, so the creation time is shown
            // instead.
            if (detail.review.updated != 0) {
                tvTime.setText(CommonUtil.dateFormat(detail.review.updated,"yyyy-MM-dd"));
            } else {
                tvTime.setText(CommonUtil.dateFormat(detail.review.created,"yyyy-MM-dd"));
            }
            starBar2.setStarMark((float) (CommonUtil.df(detail.review.score, 2)));
            Glide.with(this).load(detail.review.clientPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(head);
        } else {
            // With no review, the whole review block is removed from the layout.
            rlView.setVisibility(View.GONE);
        }

        if (detail.priceList != null && !detail.priceList.isEmpty()) {
            for (GasStation.Price price : detail.priceList) {
                OilData od = new OilData();
                od.price = price.price;
                od.straightDown = price.straightDown;
                od.gasNum = price.gasNum;
                od.gasId = price.id;
                // When grades match the one passed in the intent, the entry is marked selected and
                // shown in the header. If several entries match, the header ends up with the last
                // one. If none match, the header keeps its layout text.
                if (TextUtils.equals(od.gasNum, selectGasNumber)) {
                    od.selected = true;
                    setOil(od);
                }
                oilList.add(od);
            }
        }
        // The adapter gets the list even when the station has no prices, so it then shows an empty
        // list.
        oilAdapter.setListData(oilList);
    }

    /**
     * 设置布局上半部分油品数据
     *
     * @param od 指定油品对象
     */
    private void setOil(OilData od) {
        if (od != null) {
            // Keeping this in sync means ensureOrder hands the pay screen the grade the user
            // picked last, not the one from the intent.
            selectGasNumber = od.gasNum;
            oilNo.setText(od.gasNum);
            oilPrice.setText(CommonUtil.d2s(od.price, "0.00"));
            // A null or empty discount hides the label but keeps its space.
            if (TextUtils.isEmpty(od.straightDown)) {
                gasDiscount.setVisibility(View.INVISIBLE);
            } else {
                gasDiscount.setVisibility(View.VISIBLE);
                gasDiscount.setText(od.straightDown);
            }
        }
    }

    /**
     * 距离校验
     */
    private void ensureOrder() {
        SharedPreferences sp = App.getMyPreferences();
        double mylat = sp.getFloat("lat", 0);
        double mylng = sp.getFloat("lng", 0);
        // The threshold below compares against this distance in whatever unit Distance.doubleVal
        // returns.
        double des = Distance.doubleVal(mylat, mylng, endLat, endLng);
        LogUtil.e("TAG", "des -->" + des);
        Intent intent;
        // Only a distance strictly above 1 leads to the warning screen. Exactly 1 or less goes
        // straight to payment with isFar set to false. The warning screen does not receive isFar.
        if (des > 1) {
            intent = new Intent(this, GasPayWarnActivity.class);
        } else {
            intent = new Intent(this, GasPayActivity.class);
            intent.putExtra("isFar", false);
        }
        // putParcelableArrayListExtra requires OilData to be Parcelable. The same extras go to
        // both screens.
        intent.putParcelableArrayListExtra("oilList", oilList);
        intent.putExtra("selectGasNumber", selectGasNumber);
        intent.putExtra("mGasId", mGasId);
        intent.putExtra("mGasName", mGasName);
        intent.putExtra("mServiceNo", mServiceNo);
        startActivity(intent);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showDetail(GasStation detail) {
        // Without details there is nothing to show or pay for, so the screen closes after the
        // toast.
        if (detail == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
        } else {
            setViewsData(detail);
        }
    }

    @Override
    public void locationResult(double lat, double lng) {
        // A fix with either coordinate at 0 is treated as a failed location.
        if (lat != 0 && lng != 0) {
            SharedPreferences.Editor editor = App.getPreferencesEditor();
            editor.putFloat("lat", (float) lat);
            editor.putFloat("lng", (float) lng);
            // apply writes to disk in the background, but it updates the in-memory preferences
            // right away. So ensureOrder already reads the new values. They are stored as floats,
            // which keeps less precision than the doubles received.
            editor.apply();
            // 位置校验
            ensureOrder();
        } else {
            MToast.showToast(this, R.string.gas_location_error);
        }
    }

    @Override
    public void loading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void showLine(EDrivingRouteLine routeLine) {
        // A route draws the driving overlay and zooms to fit it. A null route falls back to a
        // marker on the station alone.
        if(null != routeLine){
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(eMap);
            overlay.setData(routeLine);
            overlay.addToMap();
            overlay.zoomToSpan();
        }else {
            setDefaultMap();
        }

    }

    @Override
    public void onPriceClick(OilData od) {
        // Picking a price collapses the list, if it is open, before the header shows the chosen
        // grade.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.perice_out);
            recyclerView.startAnimation(animation);
            recyclerView.setVisibility(View.GONE);
        }
        setOil(od);
    }

    @Override
    public void onMapReady(EMap eMap) {
        // stationMap is nulled on unbind, so a map callback that arrives after teardown returns
        // early.
        if (stationMap == null) {
            return;
        }

        stationMap.setMyLocationEnabled(true)
                .setZoomControlsEnabled(false)//设置是否显示缩放控件
                .setMyLocationButtonEnabled(false)//设置地图默认的按钮是否可用
                .setBuildingsEnabled(true)//设置是否显示楼块
                .setCompassEnabled(false)//设置指南针是否可用
                .setTiltGesturesEnabled(true)//设置倾斜手势是否可用
                .setRotateGesturesEnabled(false);//设置旋转手势是否可用
        // eMap is stored only after the view settings are applied. Until then showLine and
        // setDefaultMap have no map to draw on.
        this.eMap = eMap;
    }

}
