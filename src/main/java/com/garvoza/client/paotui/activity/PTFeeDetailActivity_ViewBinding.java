/*
 * Wires the fee-detail screen's views to a PTFeeDetailActivity. The constructors look up ten
 * TextViews by resource id and store them in the activity's fields. They also attach a debounced
 * click listener to the exit view, which calls target.exit(). The one-argument constructor
 * searches the window's decor view, so the activity's layout must already be set when it runs.
 * unbind() reverses all of this once.
 */
package com.garvoza.client.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.paotui.R;

public class PTFeeDetailActivity_ViewBinding implements Unbinder {
  private PTFeeDetailActivity target;

  /**
   * Holds the exit view so unbind() can detach its click listener later.
   */
  private View view2131492998;

  @UiThread
  public PTFeeDetailActivity_ViewBinding(PTFeeDetailActivity target) {
    // Binds against the whole window, so any view id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTFeeDetailActivity_ViewBinding(final PTFeeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a TextView. The quoted
    // string names the field in that error.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
    target.tvStartFee = Utils.findRequiredViewAsType(source, R.id.start_fee, "field 'tvStartFee'", TextView.class);
    target.mileageText = Utils.findRequiredViewAsType(source, R.id.mileage_text, "field 'mileageText'", TextView.class);
    target.tvMileageFee = Utils.findRequiredViewAsType(source, R.id.mileage_fee, "field 'tvMileageFee'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.tvTimeFee = Utils.findRequiredViewAsType(source, R.id.time_fee, "field 'tvTimeFee'", TextView.class);
    target.tvFeeExplain = Utils.findRequiredViewAsType(source, R.id.fee_explain, "field 'tvFeeExplain'", TextView.class);
    target.tvGoodsThanks = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tvGoodsThanks'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    // exit is looked up only as a click target and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.exit, "method 'exit'");
    view2131492998 = view;
    // The debouncing listener drops a second tap that arrives too quickly, so a double tap leads
    // to one exit() call.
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
    PTFeeDetailActivity target = this.target;
    // Because this.target is nulled before the fields are cleared, a second unbind() stops at this
    // check and does not clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvStartFee = null;
    target.mileageText = null;
    target.tvMileageFee = null;
    target.timeText = null;
    target.tvTimeFee = null;
    target.tvFeeExplain = null;
    target.tvGoodsThanks = null;
    target.tvValue = null;
    target.tvWeight = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view2131492998.setOnClickListener(null);
    view2131492998 = null;
  }
}
