/*
 * A fragment that lists city route lines with refresh and load-more, filters them by text, and
 * opens a line's screen. Its presenter, built with MapZXModelImpl, runs searches and event queries
 * and reports back through loadSucceed, loadFail, showSearching and showEvents. MoreHelper ties
 * those results to the state view, swipe layout, recycler and ZXAdapter. Every change to the edit
 * box and every press of the search icon starts a search. A tap on a row's section ends in
 * onClickType.
 */
package com.garvoza.client.zhuanxian.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.adapter.ZXAdapter;
import com.garvoza.client.zhuanxian.contract.MapZxContract;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.model.MapZXModelImpl;
import com.garvoza.client.zhuanxian.presenter.MapZXPresenter;

import java.util.List;

public class MapZX extends BaseFragment implements MapZxContract.MZXView, ZXAdapter.OnCityLineClickListener {
    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;
    @BindView(R2.id.zx_edit)
    EditText zxEdit;
    private MapZXPresenter zxPresenter;
    private ZXAdapter zxAdapter;
    private MoreHelper moreHelper;

    @OnClick(R2.id.imv_search)
    void searchLine() {
        // The search starts first. Then the keyboard is hidden and focus is cleared, so the edit
        // box stops holding the input.
        zxPresenter.search(zxEdit.getText().toString());
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(zxEdit.getWindowToken(), 0);
        zxEdit.clearFocus();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zx_fragment_map;
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is also kept in a field, because searches and event queries call it
        // directly. It is returned so BaseFragment receives it.
        zxPresenter = new MapZXPresenter();
        zxPresenter.setMV(new MapZXModelImpl(), this);
        return zxPresenter;
    }

    @Override
    protected void initOnCreateView(ViewGroup rootView, View root, Bundle savedInstanceState) {
        zxEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        zxEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, searches with the whole current text. Typing
                // "abc" sends three searches: "a", "ab" and "abc".
                zxPresenter.search(s.toString());
            }
        });
        zxAdapter = new ZXAdapter();
        // The listener is set before MoreHelper gets the adapter. ZXAdapter attaches click
        // handlers only when a listener exists at bind time, so this keeps the first loaded rows
        // clickable.
        zxAdapter.setOnCityLineClickListener(this);
        moreHelper = new MoreHelper(mActivity, zxPresenter, stateView, refreshLayout, recyclerView, zxAdapter);
        zxPresenter.queryEvent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Events are queried again each time the fragment is shown after being hidden, not
            // only when it is created.
            zxPresenter.queryEvent();
        }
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
    public void loadSucceed(List<CityLine> cityLines, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(cityLines, isLast, isRefresh);
    }

    @Override
    public void showSearching() {
        // This only turns the refresh spinner on.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showEvents(List<Event> events) {
        // The events are handed to Ader under the key "zhuanxian" and shown at once.
        new Ader(this, "zhuanxian", events).show();
    }

    @Override
    public void onClickType(int position,String zxType) {
        // The null check covers clicks arriving before initOnCreateView has built the adapter; a
        // click during a layout change has no position (-1) and is dropped.
        if (TextUtils.isEmpty(zxType) || zxAdapter == null || position < 0) {
            return;
        }
        // When the user is not logged in, the login screen opens instead, and the tapped line is
        // not reopened afterwards.
        if (EMUtil.isLogin()) {
            // The whole list and the clicked position go to the next screen.
            ARouter.getInstance().build("/zhuanxian/ZhuanXianActivity")
                    .withString("zxType", zxType)
                    .withInt("clickPosition", position)
                    .withParcelableArrayList("cityLines", zxAdapter.getList())
                    .navigation();
        } else {
            Intent intent = new Intent(mActivity, Login3Activity.class);
            startActivity(intent);
        }
    }
}
