/*
 * Shows the user's collected drivers in a vertical list and lets them remove one. On create it
 * sets up the toolbar, state view and adapter, then asks the presenter for the list. The presenter
 * answers through showEmploys, switchState or showMsg. The list is requested again on every
 * onRestart and when the user taps retry in the state view. A delete from the adapter is passed to
 * the presenter by driver id.
 */
package com.garvoza.client.zhuanche.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.adapter.CollectAdapter;
import com.garvoza.client.zhuanche.contract.CollectContract;
import com.garvoza.client.zhuanche.model.CollectModel;
import com.garvoza.client.zhuanche.presenter.CollectPresenter;

import java.util.List;

/**
 * 收藏司机页面
 */
@Route(path = "/zhuanche/CollectDriverActivity")
public class CollectDriverActivity extends MVPActivity<CollectPresenter, CollectModel>
        implements CollectContract.CCView, MultiStateView.OnClickStateListener,
        CollectAdapter.OnCollectListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.state_view)
    MultiStateView stateView;
    @BindView(R2.id.rv_collect)
    RecyclerView rvCollect;

    /**
     * Created once in initOnCreate and kept for the activity's life; showEmploys only replaces its
     * data.
     */
    private CollectAdapter adapter;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.zc_collect));
        stateView.setOnClickStateListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCollect.setLayoutManager(layoutManager);
        adapter = new CollectAdapter(this);
        adapter.setOnCollectListener(this);
        rvCollect.setAdapter(adapter);
        // The first load starts only after the adapter is attached, because showEmploys writes
        // straight into the adapter.
        mPresenter.queryEmploy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart does not run on first creation, so this reload happens only when the activity
        // comes back after being stopped.
        mPresenter.queryEmploy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_activity_collect_driver;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showEmploys(List<Driver> employs) {
        // An empty list still puts the view in the content state here; only switchState can choose
        // any other state.
        stateView.setStatus(10001);    // 内容状态
        adapter.setData(employs);
    }

    @Override
    public void switchState(int state) {
        stateView.setStatus(state);
    }

    @Override
    public void onClickState(int viewState, View view) {
        // Taps on any other state are ignored.
        if (viewState == 10004) {   // 重试
            mPresenter.queryEmploy();
        }
    }

    @Override
    public void onDelete(Driver d) {
        // A null driver from the adapter is dropped before d.driverId is read.
        if (d != null) {
            mPresenter.removeEmploy(d.driverId);
        }
    }
}
