/*
 * Lists notices in a paged, pull-to-refresh list and opens a tapped notice's URL in the shared web
 * screen. The screen can be reached by its ARouter path. It takes mPresenter from MVPActivity and
 * hands it, with the views and a NoticeAdapter, to MoreHelper. Presenter results come back through
 * the MsgView callbacks, and the load callbacks pass them on to that helper.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.base.util.NotificaionUtils;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.adapter.NoticeAdapter;
import com.garvoza.client.personal.contract.NoticeContract;
import com.garvoza.client.personal.entry.Notice;
import com.garvoza.client.personal.model.NoticeModel;
import com.garvoza.client.personal.presenter.NoticePresenter;

import java.util.List;

@Route(path = "/personal/NoticeActivity")
public class NoticeActivity extends MVPActivity<NoticePresenter, NoticeModel>
        implements NoticeContract.MsgView, NoticeAdapter.OnNoticeClickListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;

    private MoreHelper moreHelper;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_inform));
        final NoticeAdapter adapter = new NoticeAdapter();
        // The activity listens for notice taps itself, so onNoticeClick receives the tapped item's
        // URL.
        adapter.setOnNoticeClickListener(this);
        moreHelper = new MoreHelper(this, mPresenter, stateView,
                refreshLayout, recyclerView, adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public void loadFail(boolean isFirst) {
        // isFirst tells the helper whether the first load or a next-page load failed.
        moreHelper.loadFail(isFirst);
    }

    /**
     * All three values go unchanged to the helper, which decides how the list is updated.
     */
    @Override
    public void loadSucceed(List<Notice> list, boolean isLast,
                            boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void onNoticeClick(String url) {
        // The extras use these key strings exactly as written, so WebActivity must read the same
        // keys. The title is always the details string, never the notice's own title.
        ARouter.getInstance().build("/base/WebActivity")
                .withString("this is web url", url)
                .withString("this is web title", getString(R.string.details))
                .navigation();
    }

    @Override
    protected void onDestroy() {
        // Notification 99 is cancelled when this screen is destroyed, not when it opens.
        NotificaionUtils.cancel(this, 99);
        super.onDestroy();
    }
}
