/*
 * Shows the member's saved addresses and returns one to the caller. queryAddress loads the list at
 * start, again on a tap of the state view while it shows status 10004, and after
 * AddAddressActivity returns RESULT_OK. The presenter answers through switchState and
 * showCollectAddress. A swipe sends the address id to removeAddress, and a tap turns the
 * AddressInfo into a Site returned under ChoiceSiteActivity.SITE.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.adapter.UsualSiteAdapter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.model.UsualSiteModel;
import com.garvoza.client.base.presenter.UsualSitePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;

import java.util.List;

/**
 * The member's saved addresses. A tap returns one as a Site under ChoiceSiteActivity.SITE; new
 * ones are added through AddAddressActivity, and a swipe deletes one.
 */
public class UsualSiteActivity extends MVPActivity<UsualSitePresenter, UsualSiteModel>
        implements UsualSiteContract.USView, UsualSiteAdapter.OnUsualSiteListener {
    /**
     * Request code that marks AddAddressActivity's answer in onActivityResult.
     */
    private static final int RQ_ADD = 1;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.state_view)
    MultiStateView stateView;
    @BindView(R2.id.rv_usual)
    RecyclerView rvUsual;

    private UsualSiteAdapter adapter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.usual_site));
        adapter = new UsualSiteAdapter();
        adapter.setOnUsualSiteListener(this);
        rvUsual.setLayoutManager(new LinearLayoutManager(this));
        rvUsual.setAdapter(adapter);
        // Taps on the state view reload only in status 10004; other statuses ignore the tap.
        stateView.setOnClickStateListener(new MultiStateView.OnClickStateListener() {
            @Override
            public void onClickState(int status, View v) {
                if (status == 10004) mPresenter.queryAddress();
            }
        });
        mPresenter.queryAddress();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_usual_site;
    }

    @OnClick(R2.id.tv_add_address)
    void addAddress() {
        startActivityForResult(new Intent(this, AddAddressActivity.class), RQ_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, which AddAddressActivity sets after a successful save; backing
        // out changes nothing.
        if (requestCode == RQ_ADD && resultCode == RESULT_OK) {
            mPresenter.queryAddress();
        }
    }

    @Override
    public void switchState(int state) {
        stateView.setStatus(state);
    }

    @Override
    public void showCollectAddress(List<AddressInfo> list) {
        // The status is switched before the rows are set; an empty list is shown as given under
        // status 10001.
        stateView.setStatus(10001);
        adapter.setData(list);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void onDelete(AddressInfo info) {
        // Only the id is sent; any refresh of the list after the delete is left to the presenter's
        // callbacks.
        mPresenter.removeAddress(info.id);
    }

    @Override
    public void onClick(AddressInfo info) {
        Site site = new Site();
        // Mapping: address becomes the site's name and addressDetail its address; cityName is not
        // set here.
        site.name = info.address;
        site.address = info.addressDetail;
        site.latitude = info.latitude;
        site.longitude = info.longitude;
        Intent intent = new Intent();
        intent.putExtra(ChoiceSiteActivity.SITE, site);
        setResult(RESULT_OK, intent);
        finish();
    }
}
