/*
 * Binds GasMoreEvaluateActivity's toolbar, state view, refresh layout and recycler view to its
 * fields by id, and the constructor fails if any view is missing or has another type. No click
 * handlers are wired, so unbind only has to null the four fields. It can run once.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

public class GasMoreEvaluateActivity_ViewBinding implements Unbinder {
  private GasMoreEvaluateActivity target;

  @UiThread
  public GasMoreEvaluateActivity_ViewBinding(GasMoreEvaluateActivity target) {
    // The one-argument form looks the ids up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasMoreEvaluateActivity_ViewBinding(GasMoreEvaluateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasMoreEvaluateActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
