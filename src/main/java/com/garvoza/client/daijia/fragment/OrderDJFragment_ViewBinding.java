/*
 * Connects OrderDJFragment's three view fields to views in the inflated layout, and clears them
 * again on unbind. The constructor runs on the UI thread once the layout exists, and unbind may
 * only be called once.
 */
package com.garvoza.client.daijia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

public class OrderDJFragment_ViewBinding implements Unbinder {

    private OrderDJFragment target;

    @UiThread
    public OrderDJFragment_ViewBinding(OrderDJFragment target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so the layout and the field types must agree.
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDJFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.stateView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
