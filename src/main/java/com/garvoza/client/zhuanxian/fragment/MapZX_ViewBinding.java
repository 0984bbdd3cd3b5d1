/*
 * Binds MapZX's annotated view fields to the views of its inflated layout and sends taps on the
 * search icon to searchLine. The constructor needs the layout to exist. unbind clears those
 * references and the click listener, so the fragment no longer holds the views, and it may run
 * only once.
 */
package com.garvoza.client.zhuanxian.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.zhuanxian.R;

public class MapZX_ViewBinding implements Unbinder {
  private MapZX target;

  private View imvSearch;

  @UiThread
  public MapZX_ViewBinding(final MapZX target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
    target.zxEdit = Utils.findRequiredViewAsType(source, R.id.zx_edit, "field 'zxEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imv_search, "method 'searchLine'");
    imvSearch = view;
    // DebouncingOnClickListener drops taps that follow each other too quickly, so a quick double
    // tap gives one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchLine();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapZX target = this.target;
    // The target is cleared right after this check, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.zxEdit = null;

    // The search view is kept in a field only so its listener can be removed here.
    imvSearch.setOnClickListener(null);
    imvSearch = null;
  }
}
