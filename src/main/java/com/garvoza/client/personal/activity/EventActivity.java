/*
 * Pages through events with MoreHelper, the same way as the other list screens. The @Route path
 * lets the ARouter router open this screen by path instead of by class.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.adapter.EventAdapter;
import com.garvoza.client.personal.contract.EventContract;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.personal.model.EventModelImpl;
import com.garvoza.client.personal.presenter.EventPresenter;

import java.util.List;

/**
 * 活动: events near the stored place; a tap opens the event page.
 */
@Route(path = "/personal/EventActivity")
public class EventActivity extends MVPActivity<EventPresenter, EventModelImpl> implements EventContract.EventView {
    /**
     * Set in initOnCreate; all the load callbacks forward to it.
     */
    private MoreHelper moreHelper;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_event));
        // EventAdapter renders the rows, while the presenter supplies each page through
        // loadSucceed and loadFail.
        moreHelper = new MoreHelper(this, mPresenter, (MultiStateView) findViewById(R.id.stateView),
                (SwipeRefreshLayout) findViewById(R.id.refresh), (MoreRecyclerView) findViewById(R.id.more), new EventAdapter(this));
    }

    @Override
    protected int getLayoutResId() {
        // Reuses activity_notice, so that layout must keep the ids looked up above.
        return R.layout.activity_notice;
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<Event> list, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
