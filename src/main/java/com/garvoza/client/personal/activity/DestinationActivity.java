/*
 * Lets the member save a usual address, taken either from the current place or from a search in
 * the stored city, through DestinationPresenter. A second presenter, DesSearchPresenter, runs the
 * search; it is created by hand, given no model and this activity as its view, and destroyed in
 * onDestroy. Search results and the searching placeholder fill the same list. The sites list is
 * kept index-aligned with the adapter rows, so a tapped row maps back to its Site.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.contract.DesSearchContract;
import com.garvoza.client.personal.contract.DestinationContract;
import com.garvoza.client.personal.model.DestinationModel;
import com.garvoza.client.personal.presenter.DesSearchPresenter;
import com.garvoza.client.personal.presenter.DestinationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用目的地: the current place or a place searched in the stored city, saved on tap.
 */
public class DestinationActivity extends MVPActivity<DestinationPresenter, DestinationModel>
        implements DestinationContract.DCView, DesSearchContract.DSView {
    private TextView tvCurrent;
    /**
     * Null until showCurrentPlace runs; a tap on tvCurrent before then passes null to
     * updateUsuallyAddress.
     */
    private Site current;
    /**
     * Holds the Site for each adapter row, in the same order, and is empty while the searching
     * placeholder shows.
     */
    private final List<Site> sites = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private DesSearchPresenter searchPresenter = new DesSearchPresenter();

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_destination));
        tvCurrent = findViewById(R.id.tv_current);
        tvCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateUsuallyAddress(current);
            }
        });
        ListView lv = findViewById(R.id.lv_sites);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips rows that have no Site behind them: while searching, row 0
                // is the placeholder and sites is empty, so 0 < 0 fails and nothing is saved.
                if (position < sites.size()) mPresenter.updateUsuallyAddress(sites.get(position));
            }
        });
        searchPresenter.setMV(null, this);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}

            public void onTextChanged(CharSequence s, int a, int b, int c) {}

            public void afterTextChanged(Editable s) {
                // Searches after every edit, reading the city from preferences each time.
                searchPresenter.searchInCity(App.getMyPreferences().getString("city", ""), s.toString());
            }
        });
        // Asks for the current place once at start; the result comes back through
        // showCurrentPlace.
        mPresenter.queryCurrentPlace();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_destination;
    }

    @Override
    public void showCurrentPlace(Site site) {
        current = site;
        tvCurrent.setText(site.address);
    }

    @Override
    public void showSites(List<Site> list) {
        sites.clear();
        adapter.clear();
        // A null list leaves both the list and the adapter empty; each row shows the name and the
        // address on two lines.
        if (list != null) sites.addAll(list);
        for (Site s : sites) adapter.add(s.name + "\n" + s.address);
    }

    @Override
    public void showSearching() {
        sites.clear();
        adapter.clear();
        // Adds the placeholder row only; sites stays empty, so the row cannot be saved.
        adapter.add(getString(R.string.p_searching));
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
    protected void onDestroy() {
        // The hand-made search presenter is torn down here, before super.onDestroy().
        searchPresenter.onDestroy();
        super.onDestroy();
    }
}
