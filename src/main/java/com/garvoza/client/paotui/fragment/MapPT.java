/*
 * Fragment that shows errand service types in a bottom sheet over the map of its host MapActivity.
 * On creation it takes the activity's MapPresenter, asks its own MapPTPresenter for the types, and
 * registers a receiver that reloads them on a REFRESH_PT_TYPE broadcast. Once types arrive it
 * fills a grid and runs onSwitch, which queries nearby drivers from the start site and then
 * events; onSwitch runs again each time the fragment is shown. Tapping a type opens
 * PaotuiVerifyActivity, or the login screen for a user who is not logged in.
 */
package com.garvoza.client.paotui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.behavior.PTBehavior;
import com.garvoza.client.base.behavior.SiteFragment;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.presenter.MapPresenter;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.utils.AnimationUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.adapter.PtTypeAdapter;
import com.garvoza.client.paotui.contract.MapPTContract;
import com.garvoza.client.paotui.entry.PTType;
import com.garvoza.client.paotui.model.MapPTModel;
import com.garvoza.client.paotui.presenter.MapPTPresenter;

import java.util.List;

public class MapPT extends BaseFragment implements SiteFragment, MapPTContract.MPTView, MultiStateView.OnClickStateListener, PtTypeAdapter.OnClickPTListener, PTBehavior {

    private static final String TAG = "MapPT";
    /**
     * Request code that onActivityResult uses to recognise the ChoiceSiteActivity result.
     */
    private static final int RQ_START_SITE = 1;
    /**
     * Broadcast action; when PTReceiver gets it, the type list is reloaded through refreshType.
     */
    public static final String REFRESH_PT_TYPE = "refresh_pt_type";

    @BindView(R2.id.pt_row_icon)
    ImageView ptTopRow;
    @BindView(R2.id.pt_type_recycler)
    RecyclerView ptTypeRecycler;
    @BindView(R2.id.pt_state)
    MultiStateView ptState;
    @BindView(R2.id.pt_content_view)
    View ptContentView;

    private PTReceiver ptReceiver;
    private BottomSheetBehavior behavior;
    private MapPresenter activityPresenter;
    private MapPTPresenter presenter;

    private List<PTType> mTypes;
    private Site startSite;

    /**
     * Set when the arrow row is tapped, so the bottom-sheet callback knows topRow has already
     * rotated the arrow and skips its own rotation; the callback clears it on the next expanded or
     * collapsed state.
     */
    private boolean ptRowClick;

    @OnClick(R2.id.pt_row_con)
    void topRow() {
        // Toggles the sheet: from expanded it collapses and rotates the arrow from 180 to 0, and
        // from any other state it expands and rotates the arrow from 0 to 180.
        boolean isExpanded = behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
        // Set before setState so the flag is already in place whenever the callback sees the new
        // state.
        ptRowClick = true;
        if (isExpanded) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            AnimationUtil.rotateView(ptTopRow, 180, 0, 200);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            AnimationUtil.rotateView(ptTopRow, 0, 180, 200);
        }
    }

    @OnClick(R2.id.imv_location)
    void location() {
        // 定位
        if (activityPresenter != null) {
            activityPresenter.locateMe(mActivity);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pt_fragment_map;
    }

    private void refreshType() {
        ptState.setStatus(10002);
        presenter.queryErrandType();
    }

    @Override
    protected void initOnCreateView(ViewGroup mContainerView, View mContentView, Bundle savedInstanceState) {
        // activityPresenter stays null unless the host is a MapActivity, which is why other
        // methods check it before use.
        if (mActivity != null && mActivity instanceof MapActivity) {
            MapActivity map = (MapActivity)mActivity;
            activityPresenter = map.getActivityPresenter();
        }
        ptState.setOnClickStateListener(this);
        ptState.setStatus(10002);

        // initView must run before topRow can be used, because it creates the BottomSheetBehavior
        // that topRow reads.
        initView();

        activityPresenter.setWindowStatus(10002);
        // 查询跑腿类型
        presenter.queryErrandType();
        if (mActivity != null) {
            ptReceiver = new PTReceiver();
            IntentFilter filter = new IntentFilter(REFRESH_PT_TYPE);
            // Registered only when an activity is attached; onDetach unregisters it under the same
            // condition.
            SysUtil.registerAppReceiver(mActivity, ptReceiver, filter);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Wires the presenter to a new MapPTModel with this fragment as its view, and keeps the
        // reference for the query calls made later.
        presenter = new MapPTPresenter();
        presenter.setMV(new MapPTModel(), this);
        return presenter;
    }

    private void initView() {
        behavior = BottomSheetBehavior.from(ptContentView);
        // The sheet cannot be hidden, so it moves only between the collapsed and expanded states
        // that topRow and the callback handle.
        behavior.setHideable(false);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // When the user drags the sheet instead of tapping the row, ptRowClick is
                        // false, so the arrow is rotated here to match the new state.
                        if (!ptRowClick) {
                            AnimationUtil.rotateView(ptTopRow, 0, 180, 200);
                        }
                        ptRowClick = false;
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        if (!ptRowClick) {
                            AnimationUtil.rotateView(ptTopRow, 180, 0, 200);
                        }
                        ptRowClick = false;
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void setType(List<PTType> types) {
        // A null or empty list leaves mTypes and the grid as they were; showTypes only calls this
        // method with a non-empty list.
        if (types == null || types.isEmpty()) {
            LogUtil.e(TAG, "types is empty");
            return;
        }
        this.mTypes = types;
        // Builds a new three-column grid and a new adapter on each call, so a refresh replaces the
        // earlier adapter instead of updating it.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        ptTypeRecycler.setLayoutManager(layoutManager);
        PtTypeAdapter typeAdapter = new PtTypeAdapter(this);
        typeAdapter.setOnClickPTListener(this);
        ptTypeRecycler.setAdapter(typeAdapter);
        typeAdapter.setTypes(types);
    }

    @Override
    public void showMsg(String exp) {
        MToast.showToast(getContext(), exp);
    }

    @Override
    public void showDriver(List<com.garvoza.client.base.entry.Driver> drivers) {
        if (activityPresenter != null) {
            activityPresenter.showDrivers(drivers, "service_paotui");
        }
    }

    @Override
    public void showStartAddress(Site currentSite) {
        // A null site, or a latitude or longitude of exactly 0, is treated as no fix: startSite
        // keeps its old value and no driver query is sent.
        if (currentSite == null || currentSite.latitude == 0 || currentSite.longitude == 0) {
            LogUtil.e(TAG, "pt location is error");
            return;
        }
        startSite = currentSite;
        // 查询周围司机
        presenter.queryNearDrivers(currentSite.latitude, currentSite.longitude);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSwitch();
        }
    }

    private void onSwitch() {
        if (activityPresenter != null) {

            // 切换到跑腿 回调
            activityPresenter.setWindowStatus(10002);

            // Reuses the activity's start site if it has one; otherwise it asks the activity to
            // locate the device.
            Site site = activityPresenter.getStartSite();
            if (site != null) {
                showStartAddress(site);
            } else {
                activityPresenter.locateMe(mActivity);
            }
        }

        // Events are queried on every switch, even when activityPresenter is null.
        presenter.queryEvent();
    }

    @Override
    public void showTypes(List<PTType> types) {
        // Three outcomes: null sets status 10004, the status whose click in onClickState retries
        // the request; an empty list sets 10005; a non-empty list sets 10001, fills the grid and
        // runs onSwitch.
        if (types == null) {
            ptState.setStatus(10004);
        } else if (types.isEmpty()) {
            ptState.setStatus(10005);
        } else {
            ptState.setStatus(10001);
            setType(types);
            onSwitch();
        }
    }

    @Override
    public void showEvents(List<Event> events) {
        Ader ader = new Ader(this, "paotui", events);
        ader.show();
    }

    @Override
    public void onClickState(int state, View v) {
        // Only status 10004 reacts to a click, by requesting the types again; other statuses are
        // ignored.
        switch (state) {
            case 10004:
                // 重新请求
                refreshType();
                break;
        }
    }

    @Override
    public void onClickPT(int index) {
        // Login is checked first, and a logged-in user gets no action while mTypes is still null.
        if (!EMUtil.isLogin()) {
            startActivity(new Intent(mActivity, Login3Activity.class));
        } else if (mTypes != null) {
            // 处理跑腿类型点击
            ARouter.getInstance().build("/paotui/PaotuiVerifyActivity")
                    .withInt("pao_tui_index", index)
                    .withString("pao_tui_type", GsonUtil.toJson(mTypes))
                    .withParcelable("start_site", startSite)
                    .navigation();
        }
    }

    @Override
    public void choiceStartSite() {
        startActivityForResult(new Intent(mActivity, ChoiceSiteActivity.class), RQ_START_SITE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry no data, are logged and ignored.
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }
        switch (requestCode) {
            case RQ_START_SITE:
                // The picked site comes back under the extra key "this is site flag", which the
                // result sender must use; the map then moves to that site's coordinates.
                Site site = data.getParcelableExtra("this is site flag");
                if (activityPresenter != null) {
                    activityPresenter.updateMapStatus(site.latitude, site.longitude);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        if (mActivity != null && ptReceiver != null) {
            mActivity.unregisterReceiver(ptReceiver);
        }
        super.onDetach();
    }

    private class PTReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the REFRESH_PT_TYPE action triggers refreshType, and TextUtils.equals also
            // copes with a null action.
            final String action = intent.getAction();
            LogUtil.d(TAG, "");
            if (TextUtils.equals(action, REFRESH_PT_TYPE)) {
                refreshType();
            }
        }
    }
}
