/*
 * Connects OrderEstimateActivity's view fields and its upload button to views in the layout, and
 * undoes that in unbind(). The constructors look up each required view by id and store it in the
 * activity, then attach a click listener that calls uploadReview(). unbind() works only once: it
 * nulls the target first, so a second call throws IllegalStateException, then clears the fields
 * and detaches the listener.
 */
package com.garvoza.client.zhuanxian.activity;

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

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanxian.R;

public class OrderEstimateActivity_ViewBinding implements Unbinder {
    private OrderEstimateActivity target;

    /**
     * View carrying the upload click listener, kept so unbind() can detach it.
     */
    private View view2131493299;

    @UiThread
    public OrderEstimateActivity_ViewBinding(OrderEstimateActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderEstimateActivity_ViewBinding(final OrderEstimateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field when its id is missing from the
        // layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
        target.tvReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'tvReview'", TextView.class);
        target.driverPhoto = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'driverPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
        target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", TextView.class);
        target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.upload_review, "method 'uploadReview'");
        view2131493299 = view;
        // The debounced listener ignores rapid repeat taps, so one burst of clicks sends a single
        // review.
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing makes a repeated unbind() fail at the check above.
        this.target = null;

        target.toolbar = null;
        target.ratingBar = null;
        target.tvReview = null;
        target.driverPhoto = null;
        target.tvName = null;
        target.driverInfo = null;
        target.carNumber = null;
        target.editText = null;

        view2131493299.setOnClickListener(null);
        view2131493299 = null;
    }
}
