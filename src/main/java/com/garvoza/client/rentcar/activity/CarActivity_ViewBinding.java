/*
 * Binds CarActivity's fields to views found under a root view and wires four clickable views to
 * its hide, toRule, toScreen and toViewPrice methods. Each listener view is also kept in a field
 * of this class so unbind can detach it. unbind nulls the activity's fields first and then removes
 * the listeners. A second call throws, because target is already null.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.rentcar.R;

public class CarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding was already released.
   */
  private CarActivity target;

  private View view7f0c0109;

  private View view7f0c01e4;

  private View view7f0c0145;

  private View view7f0c0206;

  @UiThread
  public CarActivity_ViewBinding(CarActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarActivity_ViewBinding(final CarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has the wrong
    // class; the quoted text names the member in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
    target.tvQuTime = Utils.findRequiredViewAsType(source, R.id.tv_qu_time, "field 'tvQuTime'", TextView.class);
    target.tvHuanTime = Utils.findRequiredViewAsType(source, R.id.tv_huan_time, "field 'tvHuanTime'", TextView.class);
    target.tvQuAddress = Utils.findRequiredViewAsType(source, R.id.tv_qu_address, "field 'tvQuAddress'", TextView.class);
    target.tvHuanAddress = Utils.findRequiredViewAsType(source, R.id.tv_huan_address, "field 'tvHuanAddress'", TextView.class);
    target.rgPrice = Utils.findRequiredViewAsType(source, R.id.rg_price, "field 'rgPrice'", RadioGroup.class);
    // The price panel is both a field and a click target, so one lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.price_view, "field 'priceView' and method 'hide'");
    target.priceView = view;
    view7f0c0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
    // tv_rule, screen and view_price have click methods but no fields, so these views are held
    // only in this class's fields.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'toRule'");
    view7f0c01e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.screen, "method 'toScreen'");
    view7f0c0145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_price, "method 'toViewPrice'");
    view7f0c0206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toViewPrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    CarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvQuTime = null;
    target.tvHuanTime = null;
    target.tvQuAddress = null;
    target.tvHuanAddress = null;
    target.rgPrice = null;
    target.priceView = null;

    // Detaching each listener drops the anonymous listeners' references to the activity.
    view7f0c0109.setOnClickListener(null);
    view7f0c0109 = null;
    view7f0c01e4.setOnClickListener(null);
    view7f0c01e4 = null;
    view7f0c0145.setOnClickListener(null);
    view7f0c0145 = null;
    view7f0c0206.setOnClickListener(null);
    view7f0c0206 = null;
  }
}
