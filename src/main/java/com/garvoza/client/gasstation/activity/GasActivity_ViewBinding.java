/*
 * Binds the views of a GasActivity layout to the activity's fields and sends their click and check
 * events to the activity's methods. The constructor finds each view by id under a root view,
 * assigns the activity fields, and keeps its own reference to each of the four views that get a
 * listener. unbind clears those fields, then removes the listeners and drops the references. Each
 * instance can be unbound only once.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

public class GasActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private GasActivity target;

  /**
   * Views that carry listeners are kept here so unbind can remove the listeners without looking
   * the views up again.
   */
  private View view2131492994;

  private View view2131493094;

  private View view2131493097;

  private View view2131493096;

  @UiThread
  public GasActivity_ViewBinding(GasActivity target) {
    // With no explicit root, ids are searched across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasActivity_ViewBinding(final GasActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is missing under source or the view is
    // not of the named type. The quoted text names the member in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.imvNo = Utils.findRequiredViewAsType(source, R.id.imv_no, "field 'imvNo'", ImageView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.imvBrand = Utils.findRequiredViewAsType(source, R.id.imv_brand, "field 'imvBrand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.filtrate, "field 'filtrate' and method 'hide'");
    target.filtrate = view;
    view2131492994 = view;
    // The debouncing listener drops rapid repeat clicks before it calls hide on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    target.rvFiltrate = Utils.findRequiredViewAsType(source, R.id.rv_filtrate, "field 'rvFiltrate'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreView'", MoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.oil_brand, "field 'oilView' and method 'selectBrand'");
    target.oilView = view;
    view2131493094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBrand();
      }
    });
    // This view drives two activity methods and is not assigned to any activity field. It is held
    // only here, so it can be unbound.
    view = Utils.findRequiredView(source, R.id.oil_only, "method 'only' and method 'isOnly'");
    view2131493097 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Every checked change calls only first and then isOnly, both with the new checked state.
        target.only(p1);
        target.isOnly(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_no, "method 'selectNo'");
    view2131493096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other step, so a repeated unbind throws instead of working
    // on views that are already nulled.
    this.target = null;

    target.toolbar = null;
    target.tvNo = null;
    target.imvNo = null;
    target.tvBrand = null;
    target.imvBrand = null;
    target.filtrate = null;
    target.rvFiltrate = null;
    target.stateView = null;
    target.refreshLayout = null;
    target.moreView = null;
    target.oilView = null;

    // Clearing the listeners lets the views drop the anonymous listeners, which keep a reference
    // to the activity.
    view2131492994.setOnClickListener(null);
    view2131492994 = null;
    view2131493094.setOnClickListener(null);
    view2131493094 = null;
    ((CompoundButton) view2131493097).setOnCheckedChangeListener(null);
    view2131493097 = null;
    view2131493096.setOnClickListener(null);
    view2131493096 = null;
  }
}
