/*
 * Fills UsualSiteActivity's toolbar, state view and list, and makes the add-address button call
 * addAddress through a DebouncingOnClickListener that filters rapid repeat taps. The button is
 * kept in viewAdd so unbind can detach it. The one-argument constructor roots the lookups at the
 * window's decor view. unbind clears everything and may run once.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class UsualSiteActivity_ViewBinding implements Unbinder {
  private UsualSiteActivity target;

  private View viewAdd;

  @UiThread
  public UsualSiteActivity_ViewBinding(UsualSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listener captures it and calls addAddress on it.
   */
  @UiThread
  public UsualSiteActivity_ViewBinding(final UsualSiteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.rvUsual = Utils.findRequiredViewAsType(source, R.id.rv_usual, "field 'rvUsual'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'addAddress'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsualSiteActivity target = this.target;
    // A repeat unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateView = null;
    target.rvUsual = null;

    // Clearing the listener frees the button's reference to the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
