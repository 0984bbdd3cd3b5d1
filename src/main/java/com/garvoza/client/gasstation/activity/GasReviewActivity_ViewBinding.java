/*
 * Binds the review screen's five views to GasReviewActivity's fields: toolbar, station name, paid
 * amount, star bar and remark text. Each view is looked up under a root view, and unbind() sets
 * those fields back to null. Every lookup is required, so a layout that lacks any of these ids
 * fails while the binding is being built. unbind() may run only once, since a second call finds
 * target cleared and throws.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.widget.RatingBar;

public class GasReviewActivity_ViewBinding implements Unbinder {
  private GasReviewActivity target;

  @UiThread
  public GasReviewActivity_ViewBinding(GasReviewActivity target) {
    // The decor view is the lookup root, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasReviewActivity_ViewBinding(GasReviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'stationName'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'starBar'", RatingBar.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasReviewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields turns any later unbind() call into the exception above.
    this.target = null;

    target.toolbar = null;
    target.stationName = null;
    target.payMoney = null;
    target.starBar = null;
    target.tvRemark = null;
  }
}
