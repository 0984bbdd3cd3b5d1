/*
 * Binds ZXRunActivity's layout views to the activity's fields by resource id and routes taps on
 * two views to activity methods, with unbind() undoing both. The constructor runs the lookups in
 * source order, and any required id that is missing or of the wrong type aborts it with an
 * exception. The binder keeps its own references to the two clicked views because one of them has
 * no activity field. unbind() may run only once, since a second call hits the cleared-target
 * guard.
 */
package com.garvoza.client.zhuanxian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.zhuanxian.R;

public class ZXRunActivity_ViewBinding implements Unbinder {
  private ZXRunActivity target;

  /**
   * Kept so unbind() can detach the listener, independently of the activity's own more field.
   */
  private View toolbarMoreClickView;
  /**
   * The driver_phone view is bound only to a method, so this reference is the only handle unbind()
   * has for removing its listener.
   */
  private View driverPhoneClickView;

  @UiThread
  public ZXRunActivity_ViewBinding(ZXRunActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZXRunActivity_ViewBinding(final ZXRunActivity target, View source) {
    this.target = target;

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
    // One lookup serves both the more field and the topMore click, and the description names both
    // so a missing-id error reports each use.
    view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more' and method 'topMore'");
    target.more = view;
    toolbarMoreClickView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has
    // finished, so a quick double tap calls topMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'tvCarInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.driver_phone, "method 'callDriverPhone'");
    driverPhoneClickView = view;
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
    ZXRunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind() call reaches the guard above
    // instead of running again.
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

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // view no longer keeps it reachable.
    toolbarMoreClickView.setOnClickListener(null);
    toolbarMoreClickView = null;
    driverPhoneClickView.setOnClickListener(null);
    driverPhoneClickView = null;
  }
}
