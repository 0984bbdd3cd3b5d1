/*
 * Connects ScreenActivity's bound fields and its confirm click to views in a layout, and releases
 * them again. The constructor looks up each view by id. unbind clears the fields and the click
 * listener so the activity is no longer referenced, and it may run only once.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class ScreenActivity_ViewBinding implements Unbinder {
  private ScreenActivity target;

  private View view2131493308;

  @UiThread
  public ScreenActivity_ViewBinding(ScreenActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenActivity_ViewBinding(final ScreenActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw if an id is missing or the view has another type, so a layout
    // change fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rvSelect'", RecyclerView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'ensure'");
    view2131493308 = view;
    // The debouncing listener drops quick repeated taps, so a double tap does not call ensure
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenActivity target = this.target;
    // target doubles as the cleared flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSelect = null;
    target.mRadioGroup = null;

    // Removing the listener stops the confirm view from keeping a reference to the activity.
    view2131493308.setOnClickListener(null);
    view2131493308 = null;
  }
}
