/*
 * Lets the user search for places in the city saved under the "city" preference and save a tapped
 * result as an address. Each edit of the search box sends the city label and the typed text to the
 * presenter's searchInCity, which answers through showSearching and showSites. A tap on a result
 * stamps the shown city onto the Site and hands it to addOneAddress. Its success callback,
 * addSucceed, closes the screen with RESULT_OK, and showLoading, dismissLoading and showMsg cover
 * the wait and any message.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.SiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.AddAddressModel;
import com.garvoza.client.base.presenter.AddAddressPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;

import java.util.List;

/**
 * Searches a place in the user's city; a tap saves it as a usual address and closes with
 * RESULT_OK.
 */
public class AddAddressActivity extends MVPActivity<AddAddressPresenter, AddAddressModel>
        implements AddAddressContract.AAView, SiteAdapter.OnSiteClickListener {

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
        setToolbar(toolbar, getString(R.string.add_address));
        // The city comes from preferences, or is "" when none is stored; every search and every
        // saved site takes this label's text as its city.
        tvCity.setText(App.getMyPreferences().getString("city", ""));
        adapter = new SiteAdapter();
        adapter.setOnSiteClickListener(this);
        rvSite.setLayoutManager(new LinearLayoutManager(this));
        rvSite.setAdapter(adapter);
        // Only afterTextChanged acts, and it fires on every edit, so each keystroke starts a new
        // search with no delay or merging here.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The city is read from the label at call time, not cached, so the search always
                // uses what the screen shows.
                mPresenter.searchInCity(tvCity.getText().toString(), s.toString());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void showSearching() {
        stateView.setStatus(10002);
    }

    @Override
    public void showSites(List<Site> sites) {
        // Null and empty results are handled alike: old rows are cleared so results of an earlier
        // query don't stay under status 10005.
        if (sites == null || sites.isEmpty()) {
            adapter.clearData();
            stateView.setStatus(10005);
        } else {
            stateView.setStatus(10001);
            adapter.setData(sites);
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
    public void addSucceed() {
        // RESULT_OK is what UsualSiteActivity checks for its RQ_ADD request before reloading its
        // list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void onSiteClick(Site site) {
        // This overwrites cityName on the adapter's own Site object before it goes to the
        // presenter.
        site.cityName = tvCity.getText().toString();
        mPresenter.addOneAddress(site);
    }
}
