/*
 * Connects OrderEstimateActivity's toolbar, rating bar, driver views and review field to views
 * found under a source view. Clicks on the upload_review view go to uploadReview. The constructor
 * assigns each field by id with a type check, and unbind reverses this by nulling those fields and
 * detaching the kept view's listener. After unbind the binding holds no activity, and any later
 * unbind call throws.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.RatingBar;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means this binding is already spent.
   */
  private OrderEstimateActivity target;

  /**
   * Kept only so unbind can remove the listener on the upload_review view.
   */
  private View view2131493299;

  @UiThread
  public OrderEstimateActivity_ViewBinding(OrderEstimateActivity target) {
    // Searches under the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, so a layout change is caught at bind time.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'", TextView.class);
    target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'", EditText.class);
    // upload_review gets a click handler only and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
    view2131493299 = view;
    // The debouncing listener keeps rapid repeat taps from each calling uploadReview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadReview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEstimateActivity target = this.target;
    // Rejects a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so even an unbind that fails partway through cannot run
    // twice.
    this.target = null;

    target.toolbar = null;
    target.ratingBar = null;
    target.tvReview = null;
    target.driverPhoto = null;
    target.tvName = null;
    target.driverInfo = null;
    target.carNumber = null;
    target.editText = null;

    // Removing the listener drops the activity reference captured by the anonymous class.
    view2131493299.setOnClickListener(null);
    view2131493299 = null;
  }
}
