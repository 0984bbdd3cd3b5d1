/*
 * Runs the private-car tab of the map screen. The tab strip, mirrored by MoreDialog, sets
 * mTypeTag, and that tag decides which extra row is shown and where a chosen start or end site is
 * stored. Sites arrive from picker activities through onActivityResult, from the host
 * MapActivity's presenter in onSwitch, or from presenter lookups of an airport or station;
 * showStartAddress and showEndAddress put each one into startSite/endSite or into
 * presenter.airportSite/stationSite. The ensure button reads the same mapping back and sends the
 * trip to ZhuanCheActivity through ARouter. initOnCreateView calls presenter, so it relies on
 * initPresenter having run first.
 */
package com.garvoza.client.zhuanche.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.behavior.SiteFragment;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.MapZCContract;
import com.garvoza.client.zhuanche.model.MapZCModel;
import com.garvoza.client.zhuanche.presenter.MapZCPresenter;
import com.garvoza.client.zhuanche.view.MoreDialog;
import com.garvoza.pickerlibrary.picker.TimePicker;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 地图界面，专车页
 */
public class MapZC extends BaseFragment
        implements MapZCContract.MZCView, SiteFragment, MoreDialog.OnClickTypeListener {

    @BindView(R.id.tv_out_set_place)
    TextView tvStart;
    @BindView(R.id.tv_to_place)
    TextView tvEnd;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.rl_time)
    View viewTime;
    @BindView(R.id.rl_no)
    View viewNo;
    @BindView(R.id.iv_no)
    ImageView imvNo;
    @BindView(R.id.time_tv)
    TextView tvTime;

    private static final String TAG = "MapZC";
    private MapZCPresenter presenter;
    private Site startSite;
    private Site endSite;
    /**
     * Holds one of the ride-type constants below. It is null until setDetailType matches a tab
     * label, which setTab does for the first tab.
     */
    private String mTypeTag;
    /**
     * Offset in milliseconds that is added to the current time to give the time picker its start.
     * It is set through setAppointmentTime after presenter.queryAppointmentTime answers.
     */
    private long appointmentTime;
    /**
     * The value -1 means no departure time was picked. This value is sent to the next screen
     * unchanged, so -1 reaches it when the time row was never used.
     */
    private long startOffTime = -1l;
    /**
     * Stays null when the host is not a MapActivity, and every use checks for that. Location, map
     * movement and the driver display then do nothing.
     */
    private MapPresenter activityPresenter;
    private MoreDialog moreDialog;
    private TimePicker timePickerDialog;

    public static final String USE_CAR_STATUS = "bookStatus";
    public final static String TYPE_TAG = "type_tag";//类型标签
    public final static String START_OFF_TIME = "start_off_time";
    public final static String APPOINTMENT_TIME = "appointment_time";
    public final static String BAN_CI = "ban_ci";
    public final static String LI_JI = "liji";
    public final static String YU_YUE = "yuyue";
    public final static String JIE_JI = "jieji";
    public final static String SONG_JI = "songji";
    public final static String JIE_ZHAN = "jiezhan";
    public final static String SONG_ZHAN = "songzhan";
    public final static String BAN_RI_ZU = "banrizu";
    public final static String RI_ZU = "rizu";
    /**
     * Each code is distinct so that onActivityResult can tell start from end. The site-picker code
     * and the usual-site code for the same side are handled the same way.
     */
    private static final int RQ_START_SITE = 2;
    private static final int RQ_END_SITE = 1;
    private static final int RQ_START_COLLECT = 4;
    private static final int RQ_END_COLLECT = 5;

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_fragment_map;
    }

    @Override
    protected void initOnCreateView(ViewGroup viewGroup, View view, Bundle bundle) {
        // setTab applies the first resource straight away, so immediate ride (LI_JI) is the type
        // on entry.
        setTab(R.string.zc_li_ji, R.string.zc_yu_yue, R.string.zc_jie_ji, R.string.zc_song_ji,
                R.string.zc_jie_zhan, R.string.zc_song_zhan, R.string.zc_ban_ri,
                R.string.zc_ri_zu);
        // Fetched before onSwitch because onSwitch reads the start site from this presenter.
        if (mActivity != null && mActivity instanceof MapActivity) {
            activityPresenter = ((MapActivity) mActivity).getActivityPresenter();
        }
        onSwitch();
        presenter.queryAppointmentTime();
    }

    @Override
    protected BasePresenter initPresenter() {
        presenter = new MapZCPresenter();
        presenter.setMV(new MapZCModel(), this);
        return presenter;
    }

    @OnClick(R.id.to_start)
    void choiceStart() {
        Intent intent = new Intent(mActivity, ChoiceSiteActivity.class);
        // For pickup at a station or airport, the start is that place, so the search screen opens
        // with the matching keyword. Every other type opens it with no keyword.
        if (TextUtils.equals(mTypeTag, JIE_ZHAN)) {
            intent.putExtra("search_keyword", "火车站");
        } else if (TextUtils.equals(mTypeTag, JIE_JI)) {
            intent.putExtra("search_keyword", "机场");
        }
        startActivityForResult(intent, RQ_START_SITE);
    }

    @OnClick(R.id.to_end)
    void choiceEnd() {
        Intent intent = new Intent(mActivity, ChoiceSiteActivity.class);
        // Same choice as for the start, but for drop-off types, where the station or airport is
        // the destination.
        if (TextUtils.equals(mTypeTag, SONG_ZHAN)) {
            intent.putExtra("search_keyword", "火车站");
        } else if (TextUtils.equals(mTypeTag, SONG_JI)) {
            intent.putExtra("search_keyword", "机场");
        }
        startActivityForResult(intent, RQ_END_SITE);
    }

    @OnClick(R.id.imv_location)
    void location() {
        if (activityPresenter != null) {
            activityPresenter.locateMe(mActivity);
        }
    }

    @OnClick(R.id.rl_more)
    void showMore() {
        if (moreDialog != null) {
            moreDialog.show();
        }
    }

    @OnClick(R.id.rl_collect_out_set_place)
    void toOutCollect() {
        // Saved sites need a logged-in user. Otherwise the login screen opens with no request
        // code, so no site comes back.
        if (EMUtil.isLogin()) {
            Intent intent = new Intent(mActivity, UsualSiteActivity.class);
            startActivityForResult(intent, RQ_START_COLLECT);
        } else {
            startActivity(new Intent(mActivity, Login3Activity.class));
        }
    }

    @OnClick(R.id.rl_collect_to_place)
    void toEndCollect() {
        if (EMUtil.isLogin()) {
            Intent intent = new Intent(mActivity, UsualSiteActivity.class);
            startActivityForResult(intent, RQ_END_COLLECT);
        } else {
            startActivity(new Intent(mActivity, Login3Activity.class));
        }
    }

    @OnClick(R.id.rl_time)
    void choiceTime() {
        if (timePickerDialog == null) {
            // The picker is built once, so its base time stays fixed at the moment of first
            // opening. For example, an appointmentTime of 1,800,000 ms makes it start 30 minutes
            // after that first tap.
            timePickerDialog = new TimePicker(mActivity, System.currentTimeMillis() + appointmentTime);
            timePickerDialog.setOnTimeSelectedListener(new TimePicker.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(long millions) {
                    startOffTime = millions;
                    // Shows month, day, hour and minute with Chinese unit characters. Locale.CHINA
                    // fixes the digit format.
                    String time = new SimpleDateFormat("MM月dd日 HH时mm分", Locale.CHINA).format(millions);
                    tvTime.setText(time);
                }
            });
            if (startOffTime != -1) timePickerDialog.setSelectTime(startOffTime);
        }
        timePickerDialog.show();
    }

    /**
     * 下一步，切换到专车界面
     */
    @OnClick(R.id.ensure)
    void toZhuanChe() {
        // Ordering needs a login. Without one, the login screen opens and nothing is sent.
        if (!EMUtil.isLogin()) {
            startActivity(new Intent(mActivity, Login3Activity.class));
            return;
        }
        Site start = startSite;
        Site end = endSite;
        // Airport and station types take one end from the presenter's lookup and the other from
        // the user. For example, JIE_JI sends airportSite as the start and endSite as the end.
        // LI_JI, YU_YUE and the rental types send both user sites.
        if (TextUtils.equals(mTypeTag, JIE_JI)) {
            start = presenter.airportSite;
            end = endSite;
        } else if (TextUtils.equals(mTypeTag, SONG_JI)) {
            start = startSite;
            end = presenter.airportSite;
        } else if (TextUtils.equals(mTypeTag, JIE_ZHAN)) {
            start = presenter.stationSite;
            end = endSite;
        } else if (TextUtils.equals(mTypeTag, SONG_ZHAN)) {
            start = startSite;
            end = presenter.stationSite;
        }
        // The receiving screen gets startOffTime even when it is still -1, and the number text
        // even when it is empty.
        ARouter.getInstance().build("/zhuanche/ZhuanCheActivity")
                .withParcelable("start_site", start)
                .withParcelable("end_site", end)
                .withString(TYPE_TAG, mTypeTag)
                .withLong(START_OFF_TIME, startOffTime)
                .withLong(APPOINTMENT_TIME, appointmentTime)
                .withString(BAN_CI, etNo.getText().toString())
                .navigation();
    }

    @Override
    public void showStartAddress(Site site) {
        // A zero latitude or longitude counts as a failed fix and shows the failure text in place
        // of an address.
        if (site != null && site.latitude != 0.0 && site.longitude != 0.0) {
            // For pickup types the start is the airport or station, so a new start site replaces
            // the presenter's looked-up place rather than startSite.
            if (TextUtils.equals(mTypeTag, JIE_JI)) {
                presenter.airportSite = site;
            } else if (TextUtils.equals(mTypeTag, JIE_ZHAN)) {
                presenter.stationSite = site;
            } else {
                startSite = site;
            }
            // The label falls back from name to address, then to a generic current-location
            // string.
            if (!TextUtils.isEmpty(site.name)) {
                tvStart.setText(site.name);
            } else {
                if (!TextUtils.isEmpty(site.address)){
                    tvStart.setText(site.address);
                } else {
                    tvStart.setText(R.string.current_site);
                }
            }
            //查询附近司机
            presenter.queryNearDrivers(site.latitude, site.longitude);
        } else {
            tvStart.setText(R.string.site_fail);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-reads the host's start site and asks for events again.
        if (!hidden) onSwitch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty result is only logged, and nothing on screen changes.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            case RQ_END_SITE://到达地
            case RQ_END_COLLECT:
                // Both the search screen and the saved-sites screen return the site under this
                // same extra key.
                Site site = data.getParcelableExtra("this is site flag");
                showEndAddress(site);
                break;
            case RQ_START_SITE://出发地
            case RQ_START_COLLECT:
                Site startSite = data.getParcelableExtra("this is site flag");
                if (activityPresenter != null) {
                    // isLimitGeo is set before the host map is moved to the chosen start, and only
                    // then is the label updated.
                    activityPresenter.isLimitGeo = true;
                    activityPresenter.updateMapStatus(startSite.latitude, startSite.longitude);
                }
                showStartAddress(startSite);
                break;
        }
    }

    /**
     * 界面切换时，显示起点并请求广告信息
     */
    private void onSwitch() {
        if (activityPresenter != null) {
            activityPresenter.setWindowStatus(10002);
            Site startSite = activityPresenter.getStartSite();
            if (startSite != null) {//地图界面传递过来的起点不为空，则显示到起点位置
                showStartAddress(startSite);
            } else {
                activityPresenter.locateMe(mActivity);
            }
        }
        // Events are queried even without a host presenter, and the result arrives in showEvents.
        presenter.queryEvent();
    }

    /**
     * 显示到达地
     */
    private void showEndAddress(Site site) {
        // An end site that is missing or has a zero coordinate is dropped without a message,
        // unlike the start.
        if (site == null || site.latitude == 0.0 || site.longitude == 0.0) return;
        if (TextUtils.equals(mTypeTag, SONG_JI)) {
            presenter.airportSite = site;
        } else if (TextUtils.equals(mTypeTag, SONG_ZHAN)) {
            presenter.stationSite = site;
        } else {
            endSite = site;
        }
        if (!TextUtils.isEmpty(site.name)) {
            tvEnd.setText(site.name);
        } else {
            tvEnd.setText(site.address);
        }
    }

    /**
     * 根据选中的类型切换界面
     */
    private void setDetailType(CharSequence s) {
        if (TextUtils.isEmpty(s)) return;
        String text;
        // Switching type redraws both labels from startSite and endSite. An airport or station
        // label from the previous type disappears until searchResult fills it in.
        if (endSite != null) {
            tvEnd.setText(endSite.name);
        } else {
            tvEnd.setText(null);
        }
        if (startSite != null) {
            tvStart.setText(startSite.name);
        } else {
            tvStart.setText(null);
        }
        // Both optional rows are hidden first and then shown again per type. Text that matches no
        // label leaves the rows hidden and mTypeTag unchanged.
        viewTime.setVisibility(View.GONE);
        viewNo.setVisibility(View.GONE);
        text = s.toString();
        // The match is against resource strings, so tab text and MoreDialog types must equal those
        // resources exactly.
        if (TextUtils.equals(text, getString(R.string.zc_ban_ri))) {
            mTypeTag = BAN_RI_ZU;
        } else if (TextUtils.equals(text, getString(R.string.zc_ri_zu))) {
            mTypeTag = RI_ZU;
        } else if (TextUtils.equals(text, getString(R.string.zc_li_ji))) {
            mTypeTag = LI_JI;
        } else if (TextUtils.equals(text, getString(R.string.zc_yu_yue))) {
            // Only the booked-ahead type shows the departure-time row.
            viewTime.setVisibility(View.VISIBLE);
            mTypeTag = YU_YUE;
        } else if (TextUtils.equals(text, getString(R.string.zc_jie_ji))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_plane);
            mTypeTag = JIE_JI;
            // The airport lookup answers through searchResult with type 1, which fills the start
            // or end label according to mTypeTag.
            presenter.queryAirport();
            etNo.setHint(R.string.zc_hangban);
        } else if (TextUtils.equals(text, getString(R.string.zc_song_ji))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_plane);
            mTypeTag = SONG_JI;
            presenter.queryAirport();
            etNo.setHint(R.string.zc_hangban);
        } else if (TextUtils.equals(text, getString(R.string.zc_jie_zhan))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_train);
            etNo.setHint(R.string.zc_checi);
            mTypeTag = JIE_ZHAN;
            // The station lookup answers through searchResult with type 2.
            presenter.queryTrainStation();
        } else if (TextUtils.equals(text, getString(R.string.zc_song_zhan))) {
            viewNo.setVisibility(View.VISIBLE);
            imvNo.setImageResource(R.mipmap.zc_train);
            etNo.setHint(R.string.zc_checi);
            mTypeTag = SONG_ZHAN;
            presenter.queryTrainStation();
        }
    }

    /**
     * 设置 TabLayout
     */
    private void setTab(@StringRes int... res) {
        // Clearing tabs and listeners first lets a repeat call rebuild the strip without duplicate
        // tabs or handlers.
        mTabLayout.removeAllTabs();
        for (@StringRes int re : res) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(getString(re));
            mTabLayout.addTab(tab);
        }
        mTabLayout.clearOnTabSelectedListeners();
        // The dialog gets the same resource list. onClickType moves the strip to the dialog's
        // position, and that lines up only while both use this list in the same order.
        moreDialog = new MoreDialog(mActivity, res);
        moreDialog.setOnClickTypeListener(this);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MapZC.this.setDetailType(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // TabLayout selects the first added tab before the listener is attached, so that first
        // type is applied here directly.
        setDetailType(getString(res[0]));
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(getContext(), msg);
    }

    @Override
    public void showDriver(List<Driver> drivers) {
        if (activityPresenter != null) {
            activityPresenter.showDrivers(drivers, "service_zhuanche");
        }
    }

    @Override
    public void searchResult(Site site, int searchType) {
        // This only rewrites labels. A site changes a label only when the current type puts that
        // kind of place on that side; JIE_JI with type 2, for example, changes nothing.
        if (site == null || mTypeTag == null) return;
        switch (searchType) {
            case 1: //机场
                if (TextUtils.equals(mTypeTag, JIE_JI)) {
                    tvStart.setText(site.name);
                } else if (TextUtils.equals(mTypeTag, SONG_JI)) {
                    tvEnd.setText(site.name);
                }
                break;
            case 2: //火车站
                if (TextUtils.equals(mTypeTag, JIE_ZHAN)) {
                    tvStart.setText(site.name);
                } else if (TextUtils.equals(mTypeTag, SONG_ZHAN)) {
                    tvEnd.setText(site.name);
                }
                break;
        }
    }

    @Override
    public void showEvents(List<Event> events) {
        // Events are shown under the "zhuanche" key each time they arrive.
        new Ader(this, "zhuanche", events).show();
    }

    @Override
    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    @Override
    public void onClickType(String type, int position) {
        // setScrollPosition only moves the indicator and does not select the tab. The listener
        // therefore stays silent, and setDetailType is called here instead.
        mTabLayout.setScrollPosition(position, 0, true);
        setDetailType(type);
    }
}
