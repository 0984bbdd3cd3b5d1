/*
 * Connects MapPT's annotated fields and click handlers to views found under a source view. The
 * constructor looks up four fields by id and makes the arrow row and the location button call
 * topRow and location. unbind clears the fields and listeners and drops the target, and a second
 * unbind throws IllegalStateException.
 */
package com.garvoza.client.paotui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.paotui.R;

public class MapPT_ViewBinding implements Unbinder {
  private MapPT target;

  private View view2131493157;

  private View view2131493042;

  @UiThread
  public MapPT_ViewBinding(final MapPT target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type, and the
    // message names the field or method that needed it.
    target.ptState = Utils.findRequiredViewAsType(source, R.id.pt_state, "field 'ptState'", MultiStateView.class);
    target.ptContentView = Utils.findRequiredView(source, R.id.pt_content_view, "field 'ptContentView'");
    target.ptTopRow = Utils.findRequiredViewAsType(source, R.id.pt_row_icon, "field 'ptTopRow'", ImageView.class);
    target.ptTypeRecycler = Utils.findRequiredViewAsType(source, R.id.pt_type_recycler, "field 'ptTypeRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pt_row_con, "method 'topRow'");
    // The click views are kept so unbind can remove their listeners.
    view2131493157 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap toggles the
    // sheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topRow();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_location, "method 'location'");
    view2131493042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapPT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any later unbind hit the exception above.
    this.target = null;

    target.ptState = null;
    target.ptContentView = null;
    target.ptTopRow = null;
    target.ptTypeRecycler = null;

    view2131493157.setOnClickListener(null);
    view2131493157 = null;
    view2131493042.setOnClickListener(null);
    view2131493042 = null;
  }
}
