/*
 * Binds InvoiceRecordActivity's four ButterKnife fields. The constructor finds each view by id
 * inside source, checks its class and writes it into the activity's field, and unbind clears those
 * fields again. unbind works only once per binding, because it nulls target first and a second
 * call throws.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.personal.R;

public class InvoiceRecordActivity_ViewBinding implements Unbinder {
  private InvoiceRecordActivity target;

  @UiThread
  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target) {
    // With no explicit source, the whole window is searched for the ids through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceRecordActivity_ViewBinding(InvoiceRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
