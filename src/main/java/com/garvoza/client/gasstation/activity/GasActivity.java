/*
 * Lists nearby gas stations, filtered by fuel grade, brand and a checkbox flag. On creation it
 * reads the stored coordinates, builds the fixed fuel-grade list and asks the presenter for
 * brands. queryBrandResult then fills the brand list, sends the filter parameters and creates the
 * MoreHelper that receives the later loadSucceed and loadFail results. A drop-down panel shows one
 * of the two filter lists at a time, tracked by isBrand and isNo. Picking an entry stores its tag
 * and reloads through refresh, which retries the brand query instead whenever that query last
 * failed.
 */
package com.garvoza.client.gasstation.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.R2;
import com.garvoza.client.gasstation.adapter.GasFiltrateAdapter;
import com.garvoza.client.gasstation.adapter.StationAdapter;
import com.garvoza.client.gasstation.contract.GasContract;
import com.garvoza.client.gasstation.entry.FiltrateData;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.gasstation.model.GasModelImpl;
import com.garvoza.client.gasstation.presenter.GasPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/gasstation/GasActivity")
public class GasActivity extends MVPActivity<GasPresenter, GasModelImpl>
        implements GasContract.GasView, MultiStateView.OnClickStateListener,
        GasFiltrateAdapter.OnFiltrateClickListener, StationAdapter.OnStationClickListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView moreView;
    @BindView(R2.id.stateView)
    MultiStateView stateView;

    @BindView(R2.id.filtrate)
    View filtrate;
    @BindView(R2.id.oil_brand)
    View oilView;
    @BindView(R2.id.rv_filtrate)
    RecyclerView rvFiltrate;
    @BindView(R2.id.tv_brand)
    TextView tvBrand;
    @BindView(R2.id.tv_no)
    TextView tvNo;
    @BindView(R2.id.imv_brand)
    ImageView imvBrand;
    @BindView(R2.id.imv_no)
    ImageView imvNo;

    /**
     * Fuel grade entries. The first one starts selected and has a null tag, so picking it sets
     * gasNum back to null.
     */
    private List<FiltrateData> oilList = new ArrayList<>();
    private List<FiltrateData> brandList = new ArrayList<>();

    private GasFiltrateAdapter filtrateAdapter;

    private MoreHelper moreHelper;

    /**
     * Read once from preferences in initOnCreate, defaulting to 0 when nothing is stored, and sent
     * with every setParameter call.
     */
    private float lat, lng;
    /**
     * Current filter tags, together with brand on the next line; both stay null until a tagged
     * entry is picked.
     */
    private String gasNum;
    private String brand;
    private boolean privilege;

    /**
     * Records which drop-down is open. At most one is true because each select method clears the
     * other before toggling its own.
     */
    private boolean isBrand, isNo;

    /**
     * Set when the brand query returned null. While it is true, refresh and the retry state reload
     * the brands rather than the stations.
     */
    private boolean brandError;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.gas_station));

        // The spinner shows while the brand query runs, before the first station load.
        refreshLayout.setRefreshing(true);
        stateView.setOnClickStateListener(this);

        SharedPreferences sp = App.getMyPreferences();
        lat = sp.getFloat("lat", 0);
        lng = sp.getFloat("lng", 0);

        initGasFiltrate();

        mPresenter.queryBrand();
    }

    private void initGasFiltrate() {
        oilList.add(new FiltrateData("全部", null, true));
        oilList.add(new FiltrateData("-10#柴油", "-10", false));
        oilList.add(new FiltrateData("-20#柴油", "-20", false));
        oilList.add(new FiltrateData("0#柴油", "0", false));
        oilList.add(new FiltrateData("90#汽油", "90", false));
        oilList.add(new FiltrateData("92#汽油", "92", false));
        oilList.add(new FiltrateData("93#汽油", "93", false));
        oilList.add(new FiltrateData("95#汽油", "95", false));
        oilList.add(new FiltrateData("97#汽油", "97", false));
        oilList.add(new FiltrateData("98#汽油", "98", false));
        oilList.add(new FiltrateData("天然气", "天然气", false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        rvFiltrate.setLayoutManager(layoutManager);

        filtrateAdapter = new GasFiltrateAdapter();
        rvFiltrate.setAdapter(filtrateAdapter);

        filtrateAdapter.setListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gas;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<GasStation> list, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void queryBrandResult(List<String> brands) {
        brandError = false;
        // An empty list still sets up the station list, only with the brand drop-down disabled;
        // null alone is treated as a failure.
        if (brands == null || brands.isEmpty()) {
            oilView.setEnabled(false);

            // a null list means the brand query failed
            if (brands == null) {
                brandError = true;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // Returns before moreHelper is created, so the station list is set up only after a
                // later brand query succeeds.
                stateView.setStatus(10004);
                return;
            }
        } else {
            for (String brand : brands) {
                FiltrateData data = new FiltrateData();
                data.tag = brand;
                data.name = brand;
                brandList.add(data);
            }

            FiltrateData data = new FiltrateData("全部品牌", null, true);
            // The catch-all entry goes first and starts selected; its null tag clears the brand
            // filter.
            brandList.add(0, data);

            oilView.setEnabled(true);
        }

        // Sends the current filters before the helper that loads stations is created; on the first
        // call they are still null, null and false.
        mPresenter.setParameter(brand, gasNum, privilege, lat, lng);

        StationAdapter adapter = new StationAdapter();
        adapter.setOnStationClickListener(this);

        moreHelper = new MoreHelper(this, mPresenter, stateView, refreshLayout, moreView, adapter);
    }

    @Override
    public void onClickState(int status, View v) {
        // 10004 is the status queryBrandResult sets on failure. Tapping it switches to 10001 and
        // retries whichever request failed.
        if (status == 10004) {
            stateView.setStatus(10001);
            refreshLayout.setRefreshing(true);

            if (brandError) {
                mPresenter.queryBrand();
            } else {
                mPresenter.refreshData();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter panel instead of leaving the screen, and returning false
        // keeps the key from being handled further.
        if (keyCode == KeyEvent.KEYCODE_BACK && filtrate.getVisibility() == View.VISIBLE) {
            cancelSelect();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets both drop-down headers to their idle look and hides the panel.
     */
    private void cancelSelect() {
        isBrand = false;
        isNo = false;

        setState(isBrand, tvBrand, imvBrand);
        setState(isNo, tvNo, imvNo);

        showFiltrate(false);
    }


    /**
     * Bound to the same checkbox as isOnly below; this handler stores the flag and reloads.
     */
    @OnCheckedChanged(R2.id.only)
    void only(boolean isCheck) {
        privilege = isCheck;
        refresh();
    }

    private void refresh() {
        if (brandError) {
            mPresenter.queryBrand();
        } else {
            // The parameters are sent again before refreshData so the reload uses the latest
            // brand, grade and flag.
            mPresenter.setParameter(brand, gasNum, privilege, lat, lng);
            stateView.setStatus(10001);
            refreshLayout.setRefreshing(true);
            mPresenter.refreshData();
        }
    }

    @OnClick(R2.id.oil_no)
    void selectNo() {
        isBrand = false;
        setState(isBrand, tvBrand, imvBrand);

        // The header is drawn for the toggled value before the flag flips. Starting closed, the
        // header is highlighted, isNo becomes true and the grade list is shown.
        setState(!isNo, tvNo, imvNo);

        isNo = !isNo;
        if (isNo) {
            // The adapter gets new data only when the panel opens; closing it leaves the old list
            // in place.
            filtrateAdapter.setListData(oilList);
        }

        showFiltrate(isNo);
    }

    @OnClick(R2.id.oil_brand)
    void selectBrand() {
        isNo = false;
        setState(isNo, tvNo, imvNo);

        setState(!isBrand, tvBrand, imvBrand);

        isBrand = !isBrand;
        if (isBrand) {
            filtrateAdapter.setListData(brandList);
        }

        showFiltrate(isBrand);
    }

    @OnClick(R2.id.filtrate)
    void hide() {
        cancelSelect();
    }

    /**
     * Each branch acts only when visibility actually changes, so repeated calls do not replay the
     * animation.
     */
    private void showFiltrate(boolean isShow) {
        if (isShow) {
            if (filtrate.getVisibility() != View.VISIBLE) {
                filtrate.setVisibility(View.VISIBLE);
                filtrate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gas_in2));
                filtrate.setEnabled(true);
            }
        } else if (filtrate.getVisibility() == View.VISIBLE) {
            filtrate.setEnabled(false);
            filtrate.setVisibility(View.GONE);
            filtrate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.gas_out));
        }
    }

    /**
     * The open drop-down gets orange text and the alternate arrow; the idle one gets translucent
     * black text and the plain arrow.
     */
    private void setState(boolean isStart, TextView textView, ImageView imageView) {
        if (isStart) {
            textView.setTextColor(Color.rgb(253, 95, 18));
            imageView.setImageResource(R.mipmap.gas_arrow2);
        } else {
            textView.setTextColor(Color.argb(148, 0, 0, 0));
            imageView.setImageResource(R.mipmap.gas_arrow);
        }
    }

    /**
     * Shares the checkbox with only, so a change also closes any open panel.
     */
    @OnCheckedChanged(R2.id.only)
    void isOnly(boolean isCheck) {
        cancelSelect();
    }

    @Override
    public void onFiltrateClick(FiltrateData data) {
        // Only the drop-down that is open handles the pick, and a pick whose name equals the
        // header text triggers no reload.
        if (isNo) {
            if (!TextUtils.equals(data.name, tvNo.getText())) {
                // The grade header shows the gas_no prefix before the name, while the brand header
                // below shows the name alone.
                tvNo.setText(getString(R.string.gas_no) + data.name);
                gasNum = data.tag;

                refresh();
            }
        } else if (isBrand) {
            if (!TextUtils.equals(data.name, tvBrand.getText())) {
                tvBrand.setText(data.name);
                brand = data.tag;

                refresh();
            }
        }

        // Runs for every pick, so the panel always closes after a choice.
        cancelSelect();
    }

    @Override
    public void onStationClick(GasStation gasStation) {
        Intent intent = new Intent(this, GasDetailActivity.class);
        intent.putExtra("gasStationId", gasStation.gsId);
        intent.putExtra("distanceStr", gasStation.distanceStr);

        // The first price entry's grade is passed only when the station has prices.
        if (gasStation.priceList != null && !gasStation.priceList.isEmpty()) {
            intent.putExtra("gasNumber", gasStation.priceList.get(0).gasNum);
        }

        startActivity(intent);
    }
}
