/*
 * Connects FeeDetailActivity's ten display views by id and attaches the exit button's click
 * handler. The exit button's view is kept in a field so unbind can detach its listener after the
 * display fields are nulled. The one-argument constructor searches the activity's decor view.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;

public class FeeDetailActivity_ViewBinding implements Unbinder {
  private FeeDetailActivity target;

  /**
   * Holds the exit button so unbind can remove its listener; the field name comes from the numeric
   * resource id.
   */
  private View view2131492971;

  @UiThread
  public FeeDetailActivity_ViewBinding(FeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeDetailActivity_ViewBinding(final FeeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
    target.tvStartFee = Utils.findRequiredViewAsType(source, R.id.start_fee, "field 'tvStartFee'", TextView.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_text, "field 'mileageText'", TextView.class);
    target.tvMileageFee = Utils.findRequiredViewAsType(source, R.id.mileage_fee, "field 'tvMileageFee'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.tvTimeFee = Utils.findRequiredViewAsType(source, R.id.time_fee, "field 'tvTimeFee'", TextView.class);
    target.tvFeeExplain = Utils.findRequiredViewAsType(source, R.id.fee_explain, "field 'tvFeeExplain'", TextView.class);
    // otherView1 is only shown or hidden, so it is bound as a plain View with no type cast.
    target.otherView1 = Utils.findRequiredView(source, R.id.other_view1, "field 'otherView1'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The exit view is not stored on the activity; only the click is wired, and the view is kept
    // here for unbinding.
    view = Utils.findRequiredView(source, R.id.exit, "method 'exit'");
    view2131492971 = view;
    // ButterKnife's debouncing listener forwards each accepted click to the activity's exit
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvStartFee = null;
    target.mileageText = null;
    target.tvMileageFee = null;
    target.timeText = null;
    target.tvTimeFee = null;
    target.tvFeeExplain = null;
    target.otherView1 = null;
    target.tvTitle = null;
    target.tvNum = null;

    // Removing the listener stops the exit view from holding a reference to the activity once
    // unbound.
    view2131492971.setOnClickListener(null);
    view2131492971 = null;
  }
}
