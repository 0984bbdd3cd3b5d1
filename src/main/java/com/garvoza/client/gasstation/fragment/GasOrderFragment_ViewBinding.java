/*
 * Binds GasOrderFragment's state view, refresh layout and list to the views with matching ids in a
 * given root view. unbind clears those three fields again. A lookup throws if its view is missing
 * or has the wrong type, and calling unbind a second time throws IllegalStateException.
 */
package com.garvoza.client.gasstation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

public class GasOrderFragment_ViewBinding implements Unbinder {
    private GasOrderFragment target;

    @UiThread
    public GasOrderFragment_ViewBinding(GasOrderFragment target, View source) {
        this.target = target;

        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more, "field 'recyclerView'", MoreRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GasOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind fails at the check
        // above.
        this.target = null;

        target.stateView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
