/*
 * Shows a gas station's reviews as a paged, refreshable list. initOnCreate copies the station id
 * from the intent into the presenter's mGasId field. It then builds a MoreHelper from the
 * presenter, the state view, the refresh layout, the recycler view and an EvaluateAdapter. Results
 * from the presenter come back through loadFail and loadSucceed, and both only forward to that
 * helper. The ordering means the presenter holds the station id before the helper is given it.
 */
package com.garvoza.client.gasstation.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.R2;
import com.garvoza.client.gasstation.adapter.EvaluateAdapter;
import com.garvoza.client.gasstation.contract.GasEvaluateContract;
import com.garvoza.client.gasstation.entry.GasEvaluate;
import com.garvoza.client.gasstation.model.GasEvaluateModelImpl;
import com.garvoza.client.gasstation.presenter.GasEvaluatePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

public class GasMoreEvaluateActivity extends MVPActivity<GasEvaluatePresenter, GasEvaluateModelImpl> implements GasEvaluateContract.GasEvaluateView {
  @BindView(R2.id.toolbar)
  Toolbar toolbar;
  @BindView(R2.id.stateView)
  MultiStateView stateView;
  @BindView(R2.id.refresh)
  SwipeRefreshLayout refreshLayout;
  @BindView(R2.id.more)
  MoreRecyclerView recyclerView;
  /**
   * moreHelper is created only in initOnCreate, and loadFail and loadSucceed use it, so those
   * callbacks depend on initOnCreate having run.
   */
  private MoreHelper moreHelper;

  @Override
  protected void initOnCreate(Bundle savedInstanceState) {
    setToolbar(toolbar, getString(R.string.gas_new_evaluate));
    // A missing mGasId extra leaves the presenter's station id at 0.
    mPresenter.mGasId = getIntent().getLongExtra("mGasId", 0);
    EvaluateAdapter adapter = new EvaluateAdapter(this);
    moreHelper = new MoreHelper(this, mPresenter, stateView, refreshLayout, recyclerView, adapter);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_gas_more_evaluate;
  }

  @Override
  public void showMsg(String msg) {
    MToast.showToast(this, msg);
  }

  @Override
  public void loadFail(boolean isFirst) {
    // isFirst tells the helper whether a first load or a later page failed.
    moreHelper.loadFail(isFirst);
  }

  @Override
  public void loadSucceed(List<GasEvaluate> list, boolean isLast, boolean isRefresh) {
    // isLast is passed on so the helper alone decides whether more pages can be loaded.
    moreHelper.loadSucceed(list, isLast, isRefresh);
  }
}
