/*
 * Freight map fragment where a logged-in user picks a vehicle type, start point and time, then
 * opens the freight order screen or the common-routes screen. The presenter's type query ends in
 * showTypes, which builds one tab per type and then calls onSwitch. onSwitch puts the host
 * MapActivity's presenter into the freight window state, then shows its start site or asks it to
 * locate the user, and fetches events. Each valid start site, and each tab chosen once a site is
 * known, triggers a nearby-driver query whose result is handed to the host presenter for drawing.
 * The start site, current type and time strings are shared fields read by both navigation
 * handlers.
 */
package com.garvoza.client.freight.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.behavior.SiteFragment;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.base.view.TimePickerDialog;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.contract.MapHYContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.model.MapHYModel;
import com.garvoza.client.freight.presenter.MapHYPresenter;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;

import java.util.List;

/**
 * 货运地图
 */
public class MapHY extends BaseFragment implements SiteFragment, MapHYContract.MHYView {

    private static final String TAG = "MapHY";

    /**
     * 地图窗口状态：货运
     */
    private static final int CALL_HY = 10002;

    @BindView(R2.id.tv_out_set_place)
    TextView tvStart;//gps地址

    @BindView(R2.id.tabs)
    TabLayout mTabLayout;//车型

    /**
     * 车辆载重
     */
    @BindView(R2.id.tv_carrying_capacity)
    TextView tvCapacity;

    /**
     * 车辆长宽高
     */
    @BindView(R2.id.tv_len_width_height)
    TextView tvLWH;

    /**
     * 用车时间
     */
    @BindView(R2.id.time_tv)
    TextView tvTime;

    private MapPresenter activityPresenter;

    private MapHYPresenter presenter;

    /**
     * Set only by showStartAddress, and only for a site whose latitude and longitude are both
     * nonzero. It stays null until then, which blocks both navigation handlers.
     */
    private Site startSite;

    /**
     * Set by showType: first to the first type in setTab, then to each selected tab's type. It is
     * null until types arrive.
     */
    private FreightType currentType;

    /**
     * Assigned only when the time dialog is confirmed; until then they are null and are passed on
     * as such.
     */
    private String dayStr, hourStr, minStr;

    /**
     * 登录校验
     */
    private boolean toLogin() {
        // Returns true after opening the login screen when no user is logged in, so callers stop
        // at once. Returns false when they may proceed.
        if (!EMUtil.isLogin()) {
            startActivity(new Intent(mActivity, Login3Activity.class));
            return true;
        }
        return false;
    }

    @OnClick(R2.id.ensure)
    void toFreight() {
        if (toLogin()) return;

        // A tap does nothing until both a type and a valid start site are known.
        if (currentType != null && startSite != null) {
            ARouter.getInstance().build("/freight/FreightActivity")
                    .withParcelable("hy_type", currentType)
                    .withParcelable("start_site", startSite)
                    .withString("dayStr", dayStr)
                    .withString("hourStr", hourStr)
                    .withString("minStr", minStr)
                    .navigation();
        }
    }

    @OnClick(R2.id.tv_normal_routes)
    void toLine() {
        if (toLogin()) return;

        // The routes screen receives the type and time but not the start site, although a start
        // site must still be known before it opens.
        if (currentType != null && startSite != null) {
            ARouter.getInstance().build("/freight/LinesActivity")
                    .withParcelable("hy_type", currentType)
                    .withString("dayStr", dayStr)
                    .withString("hourStr", hourStr)
                    .withString("minStr", minStr)
                    .navigation();
        }
    }

    @OnClick(R2.id.rl_time)
    void choiceTime() {
        // Declared final so the confirm listener can read the picked values back from the builder.
        final TimePickerDialog.Builder timeBuilder = new TimePickerDialog.Builder(mActivity);
        timeBuilder.setTitle(getString(R.string.base_choice_time));
        timeBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        timeBuilder.setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The three parts are copied only on confirm, so cancelling keeps the previous
                // choice and label.
                dayStr = timeBuilder.getDayStr();
                hourStr = timeBuilder.getHourStr();
                minStr = timeBuilder.getMinStr();
                tvTime.setText(TimePickerDialog.showTime(dayStr, hourStr, minStr));
                dialog.dismiss();
            }
        });
        timeBuilder.create().show();
    }

    @OnClick(R2.id.imv_location)
    void location() {
        // Does nothing when the host activity is not a MapActivity, since activityPresenter is
        // then never assigned.
        if (activityPresenter != null) activityPresenter.locateMe(mActivity);
    }

    @Override
    protected void initOnCreateView(ViewGroup rootView, View contentView, Bundle savedInstanceState) {
        // The host presenter is taken only from a MapActivity.
        if (mActivity != null && (mActivity instanceof MapActivity)) {
            activityPresenter = ((MapActivity) mActivity).getActivityPresenter();
        }
        activityPresenter.setWindowStatus(CALL_HY);
        // The reply reaches showTypes, which builds the tabs and makes the first onSwitch call.
        presenter.queryFreightType();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_fragment_map;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Kept in a field so the handlers here can call its queries directly. setMV wires the
        // model and this view into it.
        presenter = new MapHYPresenter();
        presenter.setMV(new MapHYModel(), this);
        return presenter;
    }

    /**
     * 显示起点地址
     */
    @Override
    public void showStartAddress(Site startSite) {
        // A null site, or one with a latitude or longitude of exactly 0, counts as a failed fix.
        // The label shows the failure text and the previous startSite is kept.
        if (startSite == null || startSite.latitude == 0 || startSite.longitude == 0) {
            tvStart.setText(R.string.site_fail);
            return;
        }
        this.startSite = startSite;
        // The label prefers the site's name, then its address, then a generic current-location
        // text.
        if (!TextUtils.isEmpty(startSite.name)) {
            tvStart.setText(startSite.name);
        } else if (!TextUtils.isEmpty(startSite.address)) {
            tvStart.setText(startSite.address);
        } else {
            tvStart.setText(R.string.current_site);
        }
        // While types are still loading, currentType is null and no driver query runs. showTypes
        // later calls onSwitch, which passes the site through here again.
        if (currentType != null) {
            presenter.queryNearDrivers(startSite.latitude, startSite.longitude, currentType.id);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible it reapplies its window state, start site and
        // events through onSwitch.
        if (!hidden) onSwitch();
    }

    /**
     * 切换地图
     */
    private void onSwitch() {
        if (activityPresenter != null) {
            activityPresenter.setWindowStatus(CALL_HY);
            Site site = activityPresenter.getStartSite();
            // With no known start site, asks the host presenter to locate the user instead.
            if (site != null) showStartAddress(site);
            else activityPresenter.locateMe(mActivity);
        }
        // Events are fetched on every switch, even without a host presenter; the result arrives in
        // showEvents.
        presenter.queryEvent();
    }

    private void setTab(List<FreightType> types) {
        if (types == null || types.isEmpty()) {
            LogUtil.e(TAG, "types is null or empty");
            return;
        }
        // The first type is shown directly because the listeners are cleared before tabs are added
        // and attached only afterwards. As a result, the automatic selection of the first added
        // tab fires no driver query.
        showType(types.get(0));
        mTabLayout.removeAllTabs();
        mTabLayout.clearOnTabSelectedListeners();
        for (FreightType type : types) {
            // A type with cangointotown true gets 入城 appended, for example typeName 4.2m becomes
            // 4.2m入城.
            String tabName = type.cangointotown ? type.typeName + "入城": type.typeName;
            // The type is stored as the tab's tag so the listener can recover it without an index
            // lookup.
            TabLayout.Tab tab = mTabLayout.newTab().setText(tabName).setTag(type);
            mTabLayout.addTab(tab);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FreightType type = (FreightType) tab.getTag();
                showType(type);
                // Without a start site, selecting a tab only updates the capacity and size text.
                if (type != null && startSite != null) {
                    if (activityPresenter != null) activityPresenter.setWindowStatus(CALL_HY);
                    presenter.queryNearDrivers(startSite.latitude, startSite.longitude, type.id);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 显示类型
     */
    private void showType(FreightType ft) {
        if (ft != null) {
            currentType = ft;
            // Each number goes through CommonUtil.d2s with the pattern 0.0. Dimensions are joined
            // in length*width*height order.
            tvCapacity.setText(getString(R.string.load_weight)
                    + "："
                    + CommonUtil.d2s(currentType.carryingCapacity, "0.0"));
            tvLWH.setText(getString(R.string.l_w_h)
                    + "："
                    + CommonUtil.d2s(currentType.len, "0.0")
                    + "*"
                    + CommonUtil.d2s(currentType.width, "0.0")
                    + "*"
                    + CommonUtil.d2s(currentType.height, "0.0"));
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(getContext(), msg);
    }

    @Override
    public void showDriver(List<Driver> list) {
        // Drivers are drawn by the host presenter under the service key service_huoyun. Nothing is
        // drawn without a host presenter.
        if (activityPresenter != null) activityPresenter.showDrivers(list, "service_huoyun");
    }

    @Override
    public void showTypes(List<FreightType> types) {
        // A null list is logged as an error and an empty one as debug. In both cases the tabs and
        // map state are left unchanged.
        if (types == null) {
            LogUtil.e(TAG, "---->数据出错");
            return;
        }
        if (types.isEmpty()) {
            LogUtil.d(TAG, "--->数据为空");
            return;
        }
        setTab(types);
        // onSwitch runs after setTab has set currentType, so a start site shown there can query
        // drivers straight away.
        onSwitch();
    }

    @Override
    public void showEvents(List<Event> events) {
        // A new Ader is created for every result, with this fragment, the key freight and the
        // received events.
        new Ader(this, "freight", events).show();
    }

}
