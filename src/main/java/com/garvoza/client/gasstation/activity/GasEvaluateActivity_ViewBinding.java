/*
 * Binds GasEvaluateActivity's views to its fields and wires its confirm button. The constructor
 * finds each view by id in the source view and casts it into the matching field, and the
 * constructor fails if any view is missing. It also attaches a click listener to the ensure view
 * that calls target.ensure. unbind reverses all of this once.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.widget.RatingBar;

public class GasEvaluateActivity_ViewBinding implements Unbinder {
  private GasEvaluateActivity target;

  /**
   * The button view is kept so that unbind can remove its listener later.
   */
  private View view2131492969;

  @UiThread
  public GasEvaluateActivity_ViewBinding(GasEvaluateActivity target) {
    // Binding against the decor view searches the activity's whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasEvaluateActivity_ViewBinding(final GasEvaluateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'stationName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'tvMoney'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'starBar'", RatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view2131492969 = Utils.findRequiredView(source, R.id.ensure, "method 'ensure'");
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // does not submit the review twice.
    view2131492969.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasEvaluateActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again on nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stationName = null;
    target.tvMoney = null;
    target.starBar = null;
    target.etContent = null;

    // The listener is detached so the button can no longer call ensure on an activity whose
    // bindings are gone.
    view2131492969.setOnClickListener(null);
    view2131492969 = null;
  }
}
