/*
 * Finds the running-order activity's views by id, stores them in its fields and attaches two click
 * handlers, then undoes all of it in unbind. The clickable views are also kept here, so unbind can
 * detach their listeners after the activity's fields are nulled. unbind works once per
 * construction: it clears target first, so a second call throws.
 */
package com.garvoza.client.daijia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.CircleImageView;

public class DJRunningActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check on it there is what rejects a repeated call.
   */
  private DJRunningActivity target;

  private View viewMore;

  private View viewPhone;

  @UiThread
  public DJRunningActivity_ViewBinding(DJRunningActivity target) {
    // The decor view is the window's root, so the content layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJRunningActivity_ViewBinding(final DJRunningActivity target, View source) {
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
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    // Found once because it both fills a field and gets a handler; the description string names
    // both in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'more' and method 'topMore'");
    target.more = view;
    viewMore = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so a
    // quick double tap calls topMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_phone, "method 'callDriverPhone'");
    viewPhone = view;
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
    DJRunningActivity target = this.target;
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
    target.mMapView = null;
    target.more = null;

    // Clearing the listeners releases the anonymous handlers, which hold the activity through
    // target.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
