/*
 * Shows the user's saved freight routes from the presenter in a list that supports deleting,
 * picking or adding a route. Picking a route serialises its waypoints to JSON and does one of two
 * things. If the "hy_type" extra was absent, the JSON goes back to the caller as an OK result.
 * Otherwise the activity starts FreightActivity with the type and the day, hour and minute strings
 * it received. Either way this screen then finishes. The list reloads on every restart, so a route
 * added in AddLineActivity appears when the user comes back.
 */
package com.garvoza.client.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.LinesAdapter;
import com.garvoza.client.freight.contract.LinesContract;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.freight.model.LinesModelImpl;
import com.garvoza.client.freight.presenter.LinesPresenterImpl;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;

import java.util.List;

@Route(path = "/freight/LinesActivity")
public class LinesActivity extends MVPActivity<LinesPresenterImpl,LinesModelImpl> implements MultiStateView.OnClickStateListener, LinesContract.LinesView, LinesAdapter.OnUsualSiteListener {
    @BindView(R2.id.state_view)
    MultiStateView stateView;
    @BindView(R2.id.rv_site)
    RecyclerView rvSite;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    private LinesAdapter adapter;

    /**
     * Key used both for the result intent and for the intent that starts FreightActivity; its
     * value is the JSON of the chosen route's waypoints.
     */
    public static final String FREIGHT_LINES = "freight_lines";
    /**
     * Null when the launching intent had no "hy_type" extra, and that null decides which onClick
     * branch runs.
     */
    private FreightType currentType;
    /**
     * The three time strings are only passed on unchanged to FreightActivity and may be null.
     */
    private String dayStr;
    private String hourStr;
    private String minStr;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.hy_common_route));
        currentType = getIntent().getParcelableExtra("hy_type");
        dayStr = getIntent().getStringExtra("dayStr");
        hourStr = getIntent().getStringExtra("hourStr");
        minStr = getIntent().getStringExtra("minStr");
        // The state view reports its taps to onClickState on this activity.
        stateView.setOnClickStateListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSite.setLayoutManager(mLayoutManager);
        adapter = new LinesAdapter();
        // Adapter callbacks come back to onDelete and onClick.
        adapter.setOnLineListener(this);
        rvSite.setAdapter(adapter);
        // The first load; the presenter answers through showCollectLines, switchState or showMsg.
        mPresenter.queryLines();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_freightl_line;
    }

    @Override
    public void onClickState(int i, View view) {
        // reload after the error state was tapped
        if (i == 10004) {
            mPresenter.queryLines();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onRestart runs after returning from a stopped state, such as coming back from
        // AddLineActivity, so the list is fetched again.
        mPresenter.queryLines();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showCollectLines(List<ItemLine> data) {
        // The state view's status is set before the data is passed to the adapter, so the list
        // view is switched in even when the list is empty.
        stateView.setStatus(10001);
        adapter.setData(data);
    }

    @Override
    public void switchState(int state) {
        stateView.setStatus(state);
    }

    @Override
    public void onDelete(ItemLine entry) {
        // A null entry is ignored; only the id reaches the presenter, and the list itself is not
        // changed here.
        if (entry != null) {
            mPresenter.removeLine(entry.id);
        }
    }

    @Override
    public void onClick(ItemLine entry) {
        if (entry == null) { return; }

        // For example, a caller that started this screen without "hy_type" receives RESULT_OK plus
        // the waypoint JSON, while one that passed a type has FreightActivity opened in its place.
        if (currentType == null) {
            Intent i = new Intent();
            i.putExtra(FREIGHT_LINES, GsonUtil.toJson(entry.waypoints));
            setResult(Activity.RESULT_OK, i);
        } else {
            Intent i = new Intent(this, FreightActivity.class);
            i.putExtra(FREIGHT_LINES, GsonUtil.toJson(entry.waypoints));
            i.putExtra("hy_type", currentType);
            i.putExtra("dayStr", dayStr);
            i.putExtra("hourStr", hourStr);
            i.putExtra("minStr", minStr);
            startActivity(i);
        }

        // Runs in both branches, so any valid pick closes the screen.
        finish();
    }

    @OnClick(R2.id.fl_add)
    void addLine() {
        // No result is expected back; the new route shows up through the reload in onRestart.
        startActivity(new Intent(this, AddLineActivity.class));
    }
}
