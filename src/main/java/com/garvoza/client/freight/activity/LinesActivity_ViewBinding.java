/*
 * Connects LinesActivity's toolbar, state view and route list to views found under a source view
 * and routes clicks on the fl_add view to addLine. The clicked view is kept so that unbind, which
 * nulls the fields, can also detach its listener. Calling unbind a second time throws.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class LinesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private LinesActivity target;

  /**
   * Kept only so unbind can remove the listener on the fl_add view.
   */
  private View view2131492997;

  @UiThread
  public LinesActivity_ViewBinding(LinesActivity target) {
    // Uses the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinesActivity_ViewBinding(final LinesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.rvSite = Utils.findRequiredViewAsType(source, R.id.rv_site, "field 'rvSite'", RecyclerView.class);
    // fl_add gets a click handler only and is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.fl_add, "method 'addLine'");
    view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLine();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinesActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateView = null;
    target.rvSite = null;

    // Removing the listener releases the activity that the anonymous listener holds.
    view2131492997.setOnClickListener(null);
    view2131492997 = null;
  }
}
