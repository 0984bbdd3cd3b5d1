/*
 * Connects PTRunningActivity's fields to the views in its layout and routes four clicks to its
 * handlers, then undoes all of it on unbind. The constructor looks up each required view, stores
 * it in the matching activity field, and wraps taps on the more button, the arrow, the fee icon
 * and the phone button in debouncing listeners. The four clicked views are also kept here so
 * unbind can remove their listeners after clearing the activity's fields. Calling unbind a second
 * time throws.
 */
package com.garvoza.client.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.paotui.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PTRunningActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; its null value is what detects a repeated unbind.
   */
  private PTRunningActivity target;

  /**
   * These four fields keep the views that received click listeners, in this order: more button,
   * rotate arrow, fee icon and driver phone button, so that unbind can detach them.
   */
  private View view2131493302;

  private View view2131493046;

  private View view2131493092;

  private View view2131492963;

  @UiThread
  public PTRunningActivity_ViewBinding(PTRunningActivity target) {
    // The search starts from the window's decor view, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTRunningActivity_ViewBinding(final PTRunningActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or, for the typed variant, when the view
    // is not of the given class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredView(source, R.id.activity_running, "field 'rootView'");
    target.driverContainer = Utils.findRequiredView(source, R.id.driver_container, "field 'driverContainer'");
    target.driverHead = Utils.findRequiredViewAsType(source, R.id.driver_head, "field 'driverHead'", CircleImageView.class);
    target.tvDriverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'tvDriverInfo'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more' and method 'topMore'");
    target.more = view;
    view2131493302 = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a rapid double tap calls topMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    target.ptExpandLayout = Utils.findRequiredViewAsType(source, R.id.expand_pt_sub, "field 'ptExpandLayout'", ExpandableLayout.class);
    target.ptType = Utils.findRequiredViewAsType(source, R.id.pt_type, "field 'ptType'", TextView.class);
    target.ptTime = Utils.findRequiredViewAsType(source, R.id.pt_time, "field 'ptTime'", TextView.class);
    target.ptStartName = Utils.findRequiredViewAsType(source, R.id.pt_start_name, "field 'ptStartName'", TextView.class);
    target.ptStartDetailed = Utils.findRequiredViewAsType(source, R.id.pt_start_detailed, "field 'ptStartDetailed'", TextView.class);
    target.ptEndName = Utils.findRequiredViewAsType(source, R.id.pt_end_name, "field 'ptEndName'", TextView.class);
    target.ptEndDetailed = Utils.findRequiredViewAsType(source, R.id.pt_end_detailed, "field 'ptEndDetailed'", TextView.class);
    target.ptMoney2 = Utils.findRequiredViewAsType(source, R.id.pt_money_total, "field 'ptMoney2'", TextView.class);
    target.viewNeed = Utils.findRequiredView(source, R.id.rl_need, "field 'viewNeed'");
    target.tvNeedTitle = Utils.findRequiredViewAsType(source, R.id.tv_need_title, "field 'tvNeedTitle'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tvNeed'", TextView.class);
    target.viewWight = Utils.findRequiredView(source, R.id.rl_wight, "field 'viewWight'");
    target.tvWightTitle = Utils.findRequiredViewAsType(source, R.id.tv_wight_title, "field 'tvWightTitle'", TextView.class);
    target.tvWight = Utils.findRequiredViewAsType(source, R.id.tv_wight, "field 'tvWight'", TextView.class);
    target.viewThings = Utils.findRequiredView(source, R.id.rl_things, "field 'viewThings'");
    target.tvThingsTitle = Utils.findRequiredViewAsType(source, R.id.tv_things_title, "field 'tvThingsTitle'", TextView.class);
    target.tvThings = Utils.findRequiredViewAsType(source, R.id.tv_things, "field 'tvThings'", TextView.class);
    target.viewPic = Utils.findRequiredView(source, R.id.rl_pic, "field 'viewPic'");
    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
    target.serviceView = Utils.findRequiredView(source, R.id.service_view, "field 'serviceView'");
    target.ptServiceRv = Utils.findRequiredViewAsType(source, R.id.pt_service_rv, "field 'ptServiceRv'", RecyclerView.class);
    target.ptRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'ptRvPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imv_rotate, "field 'rotateView' and method 'expandView'");
    target.rotateView = view;
    view2131493046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandView();
      }
    });
    // The fee icon and the phone button have no field in the activity; they are kept here only so
    // their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.money_wen, "method 'lookFee'");
    view2131493092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookFee();
      }
    });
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
    PTRunningActivity target = this.target;
    // A second unbind finds the target already null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the activity; after this, any handler that
    // touches them would hit null.
    target.toolbar = null;
    target.rootView = null;
    target.driverContainer = null;
    target.driverHead = null;
    target.tvDriverInfo = null;
    target.mMapView = null;
    target.more = null;
    target.ptExpandLayout = null;
    target.ptType = null;
    target.ptTime = null;
    target.ptStartName = null;
    target.ptStartDetailed = null;
    target.ptEndName = null;
    target.ptEndDetailed = null;
    target.ptMoney2 = null;
    target.viewNeed = null;
    target.tvNeedTitle = null;
    target.tvNeed = null;
    target.viewWight = null;
    target.tvWightTitle = null;
    target.tvWight = null;
    target.viewThings = null;
    target.tvThingsTitle = null;
    target.tvThings = null;
    target.viewPic = null;
    target.tvPicTitle = null;
    target.serviceView = null;
    target.ptServiceRv = null;
    target.ptRvPic = null;
    target.rotateView = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so the views no
    // longer reference it.
    view2131493302.setOnClickListener(null);
    view2131493302 = null;
    view2131493046.setOnClickListener(null);
    view2131493046 = null;
    view2131493092.setOnClickListener(null);
    view2131493092 = null;
    view2131492963.setOnClickListener(null);
    view2131492963 = null;
  }
}
