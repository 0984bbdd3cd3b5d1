/*
 * Connects StoreActivity's bound fields to views and its city click to toCity, and releases them
 * on unbind. The city view is both a bound field and the click target, so it is looked up once and
 * then cast.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View view2131492934;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    // One lookup here serves both the tvCity field and the click handler.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvStore = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rvStore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.city, "field 'tvCity' and method 'toCity'");
    // castView throws if the city view is not a TextView, so a layout change fails during binding.
    target.tvCity = Utils.castView(view, R.id.city, "field 'tvCity'", TextView.class);
    view2131492934 = view;
    // Debounced, so a quick double tap does not open the city picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // target doubles as the cleared flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvStore = null;
    target.tvCity = null;

    // Removing the listener stops the city view from keeping a reference to the activity.
    view2131492934.setOnClickListener(null);
    view2131492934 = null;
  }
}
