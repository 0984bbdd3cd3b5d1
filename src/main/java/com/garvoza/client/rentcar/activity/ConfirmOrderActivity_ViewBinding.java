/*
 * Binds the views of a ConfirmOrderActivity layout into the activity's fields and connects two
 * clickable views to its toFeeDetails and switchPayType methods. The constructor looks up each
 * required view under a root view, which is the window's decor view by default, and casts it to
 * the field's type. The two clicked views are kept in this object so that unbind can detach their
 * listeners later. unbind clears every field it set and may run only once, since a second call
 * throws.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared and is what
   * unbind checks.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener without looking the view up
   * again.
   */
  private View ensureView;
  private View llTypeView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity activity) {
    // Searches the whole window content, so it must run after the activity has set its content
    // view, or the required lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view is not of the
    // given class, so the layout must contain every id bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSwitch = Utils.findRequiredViewAsType(source, R.id.rv_switch, "field 'rvSwitch'", RecyclerView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'tvCarName'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'tvCarType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.zuche_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartTime2 = Utils.findRequiredViewAsType(source, R.id.zuche_start_time2, "field 'tvStartTime2'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.zuche_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndTime2 = Utils.findRequiredViewAsType(source, R.id.zuche_end_time2, "field 'tvEndTime2'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.quType = Utils.findRequiredViewAsType(source, R.id.qu_type, "field 'quType'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.huanType = Utils.findRequiredViewAsType(source, R.id.huan_type, "field 'huanType'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.imvCar = Utils.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
    // The description string appears only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ensure, "method 'toFeeDetails'");
    ensureView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not call toFeeDetails twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeeDetails();
      }
    });
    // This view has no matching field in the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'switchPayType'");
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPayType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the listener fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call hits the guard above.
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout while the
    // activity object may still be referenced.
    target.toolbar = null;
    target.rvSwitch = null;
    target.tvCarName = null;
    target.tvCarType = null;
    target.tvStartTime = null;
    target.tvStartTime2 = null;
    target.tvEndTime = null;
    target.tvEndTime2 = null;
    target.tvPass = null;
    target.tvStartAddress = null;
    target.quType = null;
    target.tvEndAddress = null;
    target.huanType = null;
    target.tvTotalMoney = null;
    target.tvPayType = null;
    target.imvCar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ensureView.setOnClickListener(null);
    ensureView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
