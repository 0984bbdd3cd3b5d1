/*
 * Connects HyRunActivity's view fields to views found under a source view and sends clicks on
 * three views to the activity's topMore, expandView and callDriverPhone methods. The constructor
 * fills every field and attaches listeners, and the three clicked views are kept here so unbind
 * can detach them later. unbind nulls the activity's fields and listeners and then refuses any
 * further call. Because Utils.findRequiredView throws when an id is missing, the layout must
 * already be set before binding.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class HyRunActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are gone.
   */
  private HyRunActivity target;

  /**
   * Kept only so unbind can remove the listener attached to the toolbar_more view.
   */
  private View view2131493249;

  /**
   * Kept only so unbind can remove the listener attached to the imv_rotate view.
   */
  private View view2131493035;

  /**
   * Kept only so unbind can remove the listener attached to the driver_phone view; the activity
   * has no field for this view.
   */
  private View view2131492963;

  @UiThread
  public HyRunActivity_ViewBinding(HyRunActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HyRunActivity_ViewBinding(final HyRunActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredView(source, R.id.activity_running, "field 'rootView'");
    target.driverContainer = Utils.findRequiredView(source, R.id.driver_container, "field 'driverContainer'");
    target.driverHead = Utils.findRequiredViewAsType(source, R.id.driver_head, "field 'driverHead'", CircleImageView.class);
    target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'tvDriverInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvStart'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvTo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more' and method 'topMore'");
    target.more = view;
    view2131493249 = view;
    // The anonymous listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'tvCarInfo'", TextView.class);
    target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_sub, "field 'expandLayout'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_rotate, "field 'rotateView' and method 'expandView'");
    target.rotateView = view;
    view2131493035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandView();
      }
    });
    // driver_phone only gets a click handler and is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.driver_phone, "method 'callDriverPhone'");
    view2131492963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriverPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HyRunActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rootView = null;
    target.driverContainer = null;
    target.driverHead = null;
    target.tvDriverInfo = null;
    target.tvTime = null;
    target.tvStart = null;
    target.tvTo = null;
    target.tvType = null;
    target.mMapView = null;
    target.more = null;
    target.tvCarInfo = null;
    target.rvWay = null;
    target.expandLayout = null;
    target.rotateView = null;

    // Removing the listeners releases their captured reference to the activity. The held views are
    // then nulled as well.
    view2131493249.setOnClickListener(null);
    view2131493249 = null;
    view2131493035.setOnClickListener(null);
    view2131493035 = null;
    view2131492963.setOnClickListener(null);
    view2131492963 = null;
  }
}
