/*
 * Shows a pull-to-refresh, paged list of gas stations with three filters: fuel grade, brand and a
 * discount-only switch. On creation it builds the grade choices and asks the presenter for brands.
 * Only when the brands arrive does it hand the filters and the stored position to the presenter
 * and build the MoreHelper that drives paging. Each filter change stores the new value and calls
 * refresh, which pushes the filters again and asks for fresh data, or retries the brands if they
 * failed. Tapping a station opens the detail screen with the station's id, distance and first fuel
 * grade.
 */
package com.garvoza.client.gasstation.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.R2;
import com.garvoza.client.gasstation.activity.GasDetailActivity;
import com.garvoza.client.gasstation.adapter.GasFiltrateAdapter;
import com.garvoza.client.gasstation.adapter.StationAdapter;
import com.garvoza.client.gasstation.contract.GasContract;
import com.garvoza.client.gasstation.entry.FiltrateData;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.gasstation.model.GasModelImpl;
import com.garvoza.client.gasstation.presenter.GasPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gas tab of the main screen: the station list of GasActivity with its grade, brand and
 * discount-only filters.
 */
public class GasFragment extends BaseFragment implements GasContract.GasView, MultiStateView.OnClickStateListener,
        GasFiltrateAdapter.OnFiltrateClickListener, StationAdapter.OnStationClickListener {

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

    private GasPresenter presenter;
    private MoreHelper moreHelper;
    private GasFiltrateAdapter filtrateAdapter;
    private List<FiltrateData> oilList = new ArrayList<>();
    private List<FiltrateData> brandList = new ArrayList<>();

    /**
     * These are the current filter values sent by setParameter; null means no filter, since each
     * "all" entry carries a null tag.
     */
    private String gasNum, brand;
    private boolean privilege;
    /**
     * These record which dropdown is open. At most one is true, because opening either one clears
     * the other and hide clears both.
     */
    private boolean isBrand, isNo;
    /**
     * True after a brand query returned null; refresh then retries the brands instead of the
     * stations.
     */
    private boolean brandError;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gas;
    }

    @Override
    protected BasePresenter initPresenter() {
        presenter = new GasPresenter();
        presenter.setMV(new GasModelImpl(), this);
        return presenter;
    }

    @Override
    protected void initOnCreateView(ViewGroup rootView, View contentView, Bundle savedInstanceState) {
        // The spinner starts at once because the first load begins at the end of this method.
        refreshLayout.setRefreshing(true);
        stateView.setOnClickStateListener(this);

        String[][] oils = {{"全部", null}, {"-10#柴油", "-10"}, {"-20#柴油", "-20"}, {"0#柴油", "0"}, {"90#汽油", "90"},
                {"92#汽油", "92"}, {"93#汽油", "93"}, {"95#汽油", "95"}, {"97#汽油", "97"}, {"98#汽油", "98"},
                {"天然气", "天然气"}};
        for (String[] oil : oils) {
            // Only the first entry has a null tag, so only the all-grades choice starts selected.
            oilList.add(new FiltrateData(oil[0], oil[1], oil[1] == null));
        }
        rvFiltrate.setLayoutManager(new LinearLayoutManager(mActivity));
        filtrateAdapter = new GasFiltrateAdapter();
        rvFiltrate.setAdapter(filtrateAdapter);
        filtrateAdapter.setListener(this);

        // No stations are queried here; station paging becomes possible only after
        // queryBrandResult builds moreHelper.
        presenter.queryBrand();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(mActivity, msg);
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
        // Only null counts as failure; an empty list is accepted and merely disables the brand
        // dropdown.
        brandError = brands == null;
        if (brandError) {
            refreshLayout.setRefreshing(false);
            stateView.setStatus(10004);
            return;
        }
        brandList.clear();
        // The all-brands entry has a null tag, so choosing it clears the brand filter.
        brandList.add(new FiltrateData("全部品牌", null, true));
        for (String b : brands) {
            brandList.add(new FiltrateData(b, b, false));
        }
        oilView.setEnabled(!brands.isEmpty());
        setParameter();

        StationAdapter adapter = new StationAdapter();
        adapter.setOnStationClickListener(this);
        // A new helper is built on each successful brand result. refresh checks it for null to
        // tell whether station paging has been set up.
        moreHelper = new MoreHelper(mActivity, presenter, stateView, refreshLayout, moreView, adapter);
    }

    private void setParameter() {
        // Reads lat and lng from App's preference file as floats, with 0 when nothing is stored.
        presenter.setParameter(brand, gasNum, privilege, App.getMyPreferences().getFloat("lat", 0),
                App.getMyPreferences().getFloat("lng", 0));
    }

    @Override
    public void onClickState(int status, View v) {
        // 10004 is the status queryBrandResult sets when the brands fail; a tap in that state
        // retries.
        if (status == 10004) refresh();
    }

    private void refresh() {
        stateView.setStatus(10001);
        refreshLayout.setRefreshing(true);
        // The brands are retried first because moreHelper exists only after they succeed. If
        // brandError is false and moreHelper is null, the first brand query has not answered yet,
        // so nothing is sent and the spinner waits for that answer.
        if (brandError) {
            presenter.queryBrand();
        } else if (moreHelper != null) {
            setParameter();
            presenter.refreshData();
        }
    }

    @Override
    public boolean onKeyBack() {
        // Back first closes an open filter panel and consumes the key; otherwise it leaves the key
        // to the host.
        if (filtrate.getVisibility() == View.VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    @OnClick(R2.id.filtrate)
    void hide() {
        isBrand = false;
        isNo = false;
        setState(false, tvBrand, imvBrand);
        setState(false, tvNo, imvNo);
        showFiltrate(false);
    }

    @OnClick(R2.id.oil_brand)
    void selectBrand() {
        isNo = false;
        setState(false, tvNo, imvNo);
        // Tapping the open brand button again closes it.
        isBrand = !isBrand;
        setState(isBrand, tvBrand, imvBrand);
        // The shared filter adapter switches to the brand choices only when the panel opens.
        if (isBrand) filtrateAdapter.setListData(brandList);
        showFiltrate(isBrand);
    }

    @OnClick(R2.id.oil_no)
    void selectNo() {
        isBrand = false;
        setState(false, tvBrand, imvBrand);
        isNo = !isNo;
        setState(isNo, tvNo, imvNo);
        if (isNo) filtrateAdapter.setListData(oilList);
        showFiltrate(isNo);
    }

    @OnCheckedChanged(R2.id.oil_only)
    void only(boolean isCheck) {
        privilege = isCheck;
        refresh();
    }

    /**
     * Two methods listen to the same switch: only stores the flag and refreshes, and this one
     * closes any open dropdown.
     */
    @OnCheckedChanged(R2.id.oil_only)
    void isOnly(boolean isCheck) {
        hide();
    }

    private void showFiltrate(boolean isShow) {
        // Checking the current visibility first makes the in and out animations play only on a
        // real change.
        if (isShow && filtrate.getVisibility() != View.VISIBLE) {
            filtrate.setVisibility(View.VISIBLE);
            filtrate.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.gas_in2));
        } else if (!isShow && filtrate.getVisibility() == View.VISIBLE) {
            filtrate.setVisibility(View.GONE);
            filtrate.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.gas_out));
        }
    }

    private void setState(boolean isStart, TextView textView, ImageView imageView) {
        // An active button gets orange text and the second arrow icon; an inactive one gets
        // translucent black text.
        textView.setTextColor(isStart ? Color.rgb(253, 95, 18) : Color.argb(148, 0, 0, 0));
        imageView.setImageResource(isStart ? R.mipmap.gas_arrow2 : R.mipmap.gas_arrow);
    }

    @Override
    public void onFiltrateClick(FiltrateData data) {
        // Picking the value already in effect skips the reload, and TextUtils.equals treats two
        // nulls as equal, so re-picking an "all" entry does nothing. Example: gasNum is "92" and
        // the user taps 95#汽油; the label becomes the gas_no string plus that name, gasNum becomes
        // "95", and refresh runs.
        if (isNo && !TextUtils.equals(data.tag, gasNum)) {
            tvNo.setText(getString(R.string.gas_no) + data.name);
            gasNum = data.tag;
            refresh();
        } else if (isBrand && !TextUtils.equals(data.tag, brand)) {
            tvBrand.setText(data.name);
            brand = data.tag;
            refresh();
        }
        // The panel closes whether or not the choice changed.
        hide();
    }

    @Override
    public void onStationClick(GasStation gasStation) {
        Intent intent = new Intent(mActivity, GasDetailActivity.class);
        intent.putExtra("gasStationId", gasStation.gsId);
        intent.putExtra("distanceStr", gasStation.distanceStr);
        // A station without prices opens the detail screen without a gasNumber extra.
        if (gasStation.priceList != null && !gasStation.priceList.isEmpty()) {
            intent.putExtra("gasNumber", gasStation.priceList.get(0).gasNum);
        }
        startActivity(intent);
    }
}
