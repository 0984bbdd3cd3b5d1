/*
 * Connects OrderEstimateActivity to its layout. It finds nine views by id and stores them in the
 * activity's fields, and sends taps on the collect and upload-review buttons to collectDriver and
 * uploadReview. Both click listeners extend DebouncingOnClickListener, so quick repeat taps are
 * filtered before they reach the activity. unbind nulls the fields and removes both listeners, and
 * it can be called only once.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanche.R;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
  private OrderEstimateActivity target;

  /**
   * Kept so unbind can still reach the collect button after the activity's collect field has been
   * nulled.
   */
  private View collectView;
  /**
   * The upload-review button has no field in the activity, so this is the only reference unbind
   * can use to detach its listener.
   */
  private View uploadReviewView;

  @UiThread
  public OrderEstimateActivity_ViewBinding(OrderEstimateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'", TextView.class);
    target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    // A single lookup serves both as the field value and as the click target; castView then
    // requires the view to be a Button.
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'collectDriver'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", Button.class);
    collectView = view;
    // The listener calls the captured target, not this.target, so nulling this.target does not
    // stop it; only removing the listener in unbind does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectDriver();
      }
    });
    // The review box is only stored in a field; the activity reads its text when uploadReview
    // runs.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'", EditText.class);
    // The description names only the method, because upload_review is bound for clicks and has no
    // field.
    view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
    uploadReviewView = view;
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
    // target is nulled right after, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ratingBar = null;
    target.tvReview = null;
    target.driverPhoto = null;
    target.tvName = null;
    target.driverInfo = null;
    target.carNumber = null;
    target.collect = null;
    target.editText = null;

    // The saved views are used here because the activity's collect field is already null; the
    // upload button never had one.
    collectView.setOnClickListener(null);
    collectView = null;
    uploadReviewView.setOnClickListener(null);
    uploadReviewView = null;
  }
}
