/*
 * Binds the views of the gas station detail layout to GasDetailActivity's fields and sends clicks
 * on five other views to its navigation, review, price-list and payment methods. The constructor
 * finds each view by id under a root view, sets the activity fields, and keeps its own reference
 * to each clickable view. unbind reverses both steps once, and any further call throws.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.RatingBar;

public class GasDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null marks the bindings as cleared.
   */
  private GasDetailActivity target;

  /**
   * The five clickable views are kept only here, never in activity fields. unbind uses them to
   * remove the listeners.
   */
  private View view2131493030;

  private View view2131493077;

  private View view2131493093;

  private View view2131493048;

  private View view2131493117;

  @UiThread
  public GasDetailActivity_ViewBinding(GasDetailActivity target) {
    // With no explicit root, ids are searched across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasDetailActivity_ViewBinding(final GasDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view is not of the named
    // type. So the layout must contain each of these ids. The quoted text names the member in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationName'", TextView.class);
    target.tvPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.starBar1 = Utils.findRequiredViewAsType(source, R.id.evaluation1, "field 'starBar1'", RatingBar.class);
    target.tvEvaluation1 = Utils.findRequiredViewAsType(source, R.id.tv_evaluation1, "field 'tvEvaluation1'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lvEvaluation = Utils.findRequiredViewAsType(source, R.id.lv_evaluation, "field 'lvEvaluation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.evaluation_time, "field 'tvTime'", TextView.class);
    target.starBar2 = Utils.findRequiredViewAsType(source, R.id.evaluation2, "field 'starBar2'", RatingBar.class);
    target.oilNo = Utils.findRequiredViewAsType(source, R.id.oil_no, "field 'oilNo'", TextView.class);
    target.oilPrice = Utils.findRequiredViewAsType(source, R.id.oil_price, "field 'oilPrice'", TextView.class);
    target.gasDiscount = Utils.findRequiredViewAsType(source, R.id.gas_discount, "field 'gasDiscount'", TextView.class);
    target.stationMap = Utils.findRequiredViewAsType(source, R.id.station_map, "field 'stationMap'", EMapView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rlView'", RelativeLayout.class);
    // The views from here to the end are looked up only to attach listeners. The quoted text names
    // the target method for lookup errors.
    view = Utils.findRequiredView(source, R.id.imv_navigator, "method 'navigator'");
    view2131493030 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one navigation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigator();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_evaluate, "method 'moreEvaluate'");
    view2131493077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreEvaluate();
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_all, "method 'showAll'");
    view2131493093 = view;
    // showAll and hideAll check the list's visibility themselves, so tapping either when the list
    // is already in that state does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout1, "method 'hideAll'");
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_oil, "method 'oilPay'");
    view2131493117 = view;
    // A debounced tap here starts at most one location request for payment at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oilPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a repeated unbind throws instead of working on fields that
    // are already nulled.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.stationName = null;
    target.tvPrivilege = null;
    target.tvDistance = null;
    target.starBar1 = null;
    target.tvEvaluation1 = null;
    target.head = null;
    target.name = null;
    target.lvEvaluation = null;
    target.tvTime = null;
    target.starBar2 = null;
    target.oilNo = null;
    target.oilPrice = null;
    target.gasDiscount = null;
    // onMapReady in the activity returns early when this field is null, so a map callback that
    // arrives after unbind does nothing.
    target.stationMap = null;
    target.rlView = null;

    // Removing the listeners lets each view drop its anonymous listener, which holds the activity.
    view2131493030.setOnClickListener(null);
    view2131493030 = null;
    view2131493077.setOnClickListener(null);
    view2131493077 = null;
    view2131493093.setOnClickListener(null);
    view2131493093 = null;
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493117.setOnClickListener(null);
    view2131493117 = null;
  }
}
