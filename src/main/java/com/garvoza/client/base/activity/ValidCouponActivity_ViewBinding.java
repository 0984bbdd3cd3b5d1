/*
 * Fills ValidCouponActivity's toolbar and coupon list from a root view, by default the window's
 * decor view, and clears both on unbind. Each lookup fails with the quoted field name if the id is
 * missing or of another type. unbind nulls target first, so a second call throws instead of
 * clearing twice.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;

public class ValidCouponActivity_ViewBinding implements Unbinder {
  private ValidCouponActivity target;

  @UiThread
  public ValidCouponActivity_ViewBinding(ValidCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidCouponActivity_ViewBinding(ValidCouponActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidCouponActivity target = this.target;
    // The guard catches a repeat unbind, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCoupon = null;
  }
}
