/*
 * Connects MapActivity's nine view fields by id, and wires three click targets: the message view,
 * the user button and the event image. Each clickable view is kept in a field so unbind can remove
 * its listener after the activity's fields are nulled. The one-argument constructor searches the
 * activity's decor view.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.mapapi.map.EMapView;
import com.garvoza.client.lib.widget.MarqueeTextView;
import com.garvoza.client.lib.widget.MultiStateView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Views with click handlers, kept only so unbind can remove their listeners; the names come from
   * resource ids.
   */
  private View view2131493036;

  private View view2131492907;

  private View view2131493005;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // mismatch fails during binding.
    target.topTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'topTab'", TabLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", EMapView.class);
    target.centerPointer = Utils.findRequiredViewAsType(source, R.id.center_pointer, "field 'centerPointer'", ImageView.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", MultiStateView.class);
    target.driverNumber = Utils.findRequiredViewAsType(source, R.id.info_number, "field 'driverNumber'", TextView.class);
    target.serviceTip = Utils.findRequiredViewAsType(source, R.id.service_here, "field 'serviceTip'", TextView.class);
    // rootView is bound as a plain View with no type cast.
    target.rootView = Utils.findRequiredView(source, R.id.activity_main, "field 'rootView'");
    // The message view is both a field and a click target, so it is found once, cast to
    // MarqueeTextView for the field, and then given the toMessage listener.
    view = Utils.findRequiredView(source, R.id.message, "field 'marqueeTextView' and method 'toMessage'");
    target.marqueeTextView = Utils.castView(view, R.id.message, "field 'marqueeTextView'", MarqueeTextView.class);
    view2131493036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // The user button and the event image are not stored on the activity; they only forward clicks
    // to toPerson and toEventCenter.
    view = Utils.findRequiredView(source, R.id.btn_user, "method 'toPerson'");
    view2131492907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPerson();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_event, "method 'toEventCenter'");
    view2131493005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEventCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTab = null;
    target.mMapView = null;
    target.centerPointer = null;
    target.driverInfo = null;
    target.driverNumber = null;
    target.serviceTip = null;
    target.rootView = null;
    target.marqueeTextView = null;
    target.webView = null;

    // Each stored view drops its listener so none of them keeps a reference to the activity after
    // unbinding.
    view2131493036.setOnClickListener(null);
    view2131493036 = null;
    view2131492907.setOnClickListener(null);
    view2131492907 = null;
    view2131493005.setOnClickListener(null);
    view2131493005 = null;
  }
}
