/*
 * Picks a site for the caller, either from places around a point or from a keyword search in the
 * city on the label. At start, a missing city extra, or one equal to the saved city, shows the
 * saved city and reverse-geocodes the saved coordinates. Another city goes to the presenter's
 * toCity, whose toNewCity callback reverse-geocodes that city's centre. Text edits search in the
 * labelled city. Picking a city through CityNameActivity resets the search, and a tapped site
 * returns under SITE with the label's city.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.SiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.ChoiceSiteModel;
import com.garvoza.client.base.presenter.ChoiceSitePresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;

import java.util.List;

/**
 * Picks a site: places around the user (or the centre of another city), or a keyword search in
 * the shown city. Extras SEARCH_KEYWORD and LOCATION_CITY_NAME preset the search and the city; the
 * site goes back under SITE.
 */
public class ChoiceSiteActivity extends MVPActivity<ChoiceSitePresenter, ChoiceSiteModel>
        implements ChoiceSiteContract.CSCView, SiteAdapter.OnSiteClickListener {
    public static final String SEARCH_KEYWORD = "search_keyword";
    public static final String LOCATION_CITY_NAME = "location_city_name";
    /**
     * UsualSiteActivity returns its site under this same key, so a caller reads both screens'
     * results alike.
     */
    public static final String SITE = "this is site flag";
    /**
     * Request code matched in onActivityResult to the city picker's answer.
     */
    private static final int RQ_CITY = 1;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_city)
    TextView tvCity;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.state_view)
    MultiStateView stateView;
    @BindView(R2.id.rv_site)
    RecyclerView rvSite;

    private SiteAdapter adapter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.choice_site));
        adapter = new SiteAdapter();
        adapter.setOnSiteClickListener(this);
        rvSite.setLayoutManager(new LinearLayoutManager(this));
        rvSite.setAdapter(adapter);

        SharedPreferences sp = App.getMyPreferences();
        String myCity = sp.getString("city", "");
        String city = getIntent().getStringExtra(LOCATION_CITY_NAME);
        // TextUtils.equals accepts null, e.g. extra null or equal to the saved city → the saved
        // location is used; any other non-empty name → toCity.
        if (TextUtils.isEmpty(city) || TextUtils.equals(city, myCity)) {
            tvCity.setText(myCity);
            // getFloat falls back to 0 for coordinates not stored, so the lookup then runs at 0,0.
            mPresenter.startReverseGeoCode(sp.getFloat("lat", 0), sp.getFloat("lng", 0));
        } else {
            tvCity.setText(city);
            mPresenter.toCity(city);
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.searchInCity(tvCity.getText().toString(), s.toString());
            }
        });
        // The keyword is set after the watcher is attached, so this setText itself triggers
        // afterTextChanged and searches the preset keyword right away.
        String keyword = getIntent().getStringExtra(SEARCH_KEYWORD);
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choice_site;
    }

    @OnClick(R2.id.tv_city)
    void choiceCity() {
        startActivityForResult(new Intent(this, CityNameActivity.class), RQ_CITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is left without a choice, so nothing changes then.
        if (requestCode == RQ_CITY && resultCode == RESULT_OK && data != null) {
            String city = data.getStringExtra(CityNameActivity.CITY_NAME);
            tvCity.setText(city);
            // The label is updated first so that clearing the box, which fires afterTextChanged
            // with "", searches in the new city.
            etSearch.setText(null);
            mPresenter.toCity(city);
        }
    }

    @Override
    public void showSearching() {
        stateView.setStatus(10002);
    }

    @Override
    public void toNewCity(String cityName, ELatLng center) {
        // With a null centre nothing is requested and the list stays as it was.
        if (center != null) {
            mPresenter.startReverseGeoCode(center.latitude, center.longitude);
        }
    }

    @Override
    public void showSites(List<Site> sites) {
        // On an empty result only the status changes; the adapter keeps its last rows.
        if (sites == null || sites.isEmpty()) {
            stateView.setStatus(10005);
        } else {
            stateView.setStatus(10001);
            adapter.setData(sites);
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void onSiteClick(Site site) {
        // The label's city is written into the site, so the result carries the city shown on
        // screen.
        site.cityName = tvCity.getText().toString();
        Intent intent = new Intent();
        intent.putExtra(SITE, site);
        setResult(RESULT_OK, intent);
        finish();
    }
}
