/*
 * Binds PayRentActivity's toolbar, text views and payment radio group from a layout root into the
 * activity's fields, and routes clicks on the zu_ensure view to toPay through a debouncing
 * listener. The one-argument constructor uses the window's decor view as that root. unbind clears
 * those fields and the listener, and it may run only once: a second call finds target null and
 * throws.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class PayRentActivity_ViewBinding implements Unbinder {
  private PayRentActivity target;

  /**
   * Holds the clicked view so that unbind can detach its listener later.
   */
  private View view2131493399;

  @UiThread
  public PayRentActivity_ViewBinding(PayRentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRentActivity_ViewBinding(final PayRentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPreText = Utils.findRequiredViewAsType(source, R.id.tvPreText, "field 'tvPreText'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_rent_pay, "field 'rgPay'", RadioGroup.class);
    target.tvPre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tvPre'", TextView.class);
    // findRequiredView is used without a type because only the click is wired here; no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.zu_ensure, "method 'toPay'");
    view2131493399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind call throw instead of clearing twice.
    this.target = null;

    target.toolbar = null;
    target.tvPreText = null;
    target.tvTotal = null;
    target.rgPay = null;
    target.tvPre = null;

    view2131493399.setOnClickListener(null);
    view2131493399 = null;
  }
}
