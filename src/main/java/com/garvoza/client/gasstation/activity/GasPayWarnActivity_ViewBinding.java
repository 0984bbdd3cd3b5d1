/*
 * Binds the pay-warning screen's views and clicks to a GasPayWarnActivity. The constructor looks
 * up the toolbar and the station-name text under a root view. It then attaches debounced click
 * listeners to the ensure_pay and re_pay views, which call ensurePay() and rePay() on the
 * activity. unbind() reverses all of this: it clears the activity's view fields and both
 * listeners. It works only once per binding, because a second call finds target already null and
 * throws.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;

public class GasPayWarnActivity_ViewBinding implements Unbinder {
  private GasPayWarnActivity target;

  /**
   * Keeps the ensure_pay view so that unbind() can detach its click listener later.
   */
  private View view2131492971;

  /**
   * Keeps the re_pay view for the same reason.
   */
  private View view2131493143;

  @UiThread
  public GasPayWarnActivity_ViewBinding(GasPayWarnActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasPayWarnActivity_ViewBinding(final GasPayWarnActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ensure_pay, "method 'ensurePay'");
    view2131492971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ensurePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_pay, "method 'rePay'");
    view2131493143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rePay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasPayWarnActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind() throw above instead of touching
    // views that were already released.
    this.target = null;

    target.toolbar = null;
    target.name = null;

    view2131492971.setOnClickListener(null);
    view2131492971 = null;
    view2131493143.setOnClickListener(null);
    view2131493143 = null;
  }
}
