/*
 * Binds RentOrderEstimateActivity's toolbar, rating bar and text field from its layout. It also
 * wires the ensure view to the activity's rate() method through a debouncing click listener. The
 * ensure view is kept here so unbind() can detach its listener. unbind() clears the activity's
 * three fields and may run only once; a second call throws.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.rentcar.R;

public class RentOrderEstimateActivity_ViewBinding implements Unbinder {
  private RentOrderEstimateActivity target;

  private View view2131492976;

  @UiThread
  public RentOrderEstimateActivity_ViewBinding(RentOrderEstimateActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentOrderEstimateActivity_ViewBinding(final RentOrderEstimateActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The ensure view has no activity field. This object holds the only reference to it, so the
    // listener can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.ensure, "method 'rate'");
    view2131492976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentOrderEstimateActivity target = this.target;
    // Nulling target on the first call makes any later call fail here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ratingBar = null;
    target.etContent = null;

    view2131492976.setOnClickListener(null);
    view2131492976 = null;
  }
}
