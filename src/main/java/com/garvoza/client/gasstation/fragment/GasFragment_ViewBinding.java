/*
 * Wires GasFragment's fields and click handlers to views found in a given root view, then detaches
 * them again. The constructor looks up each view by id, stores it in the fragment's field, and
 * attaches click or checked-change listeners that call back into the fragment. It also keeps its
 * own references to the four views that carry listeners. unbind undoes all of this once: it clears
 * the fragment's fields, removes every listener it set and drops its own references. A second call
 * to unbind throws.
 */
package com.garvoza.client.gasstation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

public class GasFragment_ViewBinding implements Unbinder {
    private GasFragment target;

    /**
     * These are separate copies of the views that carry listeners, so unbind can still detach them
     * after the fragment's fields are nulled. oilOnlyView and oilNoView have no fragment field at
     * all.
     */
    private View filtrateView;
    private View oilBrandView;
    private View oilOnlyView;
    private View oilNoView;

    @UiThread
    public GasFragment_ViewBinding(final GasFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text names the field in that error.
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
        target.imvNo = Utils.findRequiredViewAsType(source, R.id.imv_no, "field 'imvNo'", ImageView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.imvBrand = Utils.findRequiredViewAsType(source, R.id.imv_brand, "field 'imvBrand'", ImageView.class);
        target.filtrate = Utils.findRequiredView(source, R.id.filtrate, "field 'filtrate' and method 'hide'");
        filtrateView = target.filtrate;
        // The debouncing listener ignores clicks that arrive too soon after one it already
        // handled, so a double tap calls hide only once.
        target.filtrate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.hide();
            }
        });
        target.rvFiltrate = Utils.findRequiredViewAsType(source, R.id.rv_filtrate, "field 'rvFiltrate'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", MultiStateView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'moreView'", MoreRecyclerView.class);
        target.oilView = Utils.findRequiredView(source, R.id.oil_brand, "field 'oilView' and method 'selectBrand'");
        oilBrandView = target.oilView;
        target.oilView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.selectBrand();
            }
        });

        // The view is cast to CompoundButton, so a view of any other kind under this id fails at
        // bind time with a ClassCastException.
        oilOnlyView = Utils.findRequiredView(source, R.id.oil_only, "method 'only' and method 'isOnly'");
        ((CompoundButton) oilOnlyView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                // Both handlers run on every checked change, only first and isOnly second, and
                // each receives the new checked state.
                target.only(isChecked);
                target.isOnly(isChecked);
            }
        });

        oilNoView = Utils.findRequiredView(source, R.id.oil_no, "method 'selectNo'");
        oilNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.selectNo();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GasFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        target.tvNo = null;
        target.imvNo = null;
        target.tvBrand = null;
        target.imvBrand = null;
        target.filtrate = null;
        target.rvFiltrate = null;
        target.stateView = null;
        target.refreshLayout = null;
        target.moreView = null;
        target.oilView = null;

        // The listeners are removed because the anonymous classes hold target, which reaches the
        // fragment, and the views would otherwise keep them.
        filtrateView.setOnClickListener(null);
        filtrateView = null;

        oilBrandView.setOnClickListener(null);
        oilBrandView = null;

        ((CompoundButton) oilOnlyView).setOnCheckedChangeListener(null);
        oilOnlyView = null;

        oilNoView.setOnClickListener(null);
        oilNoView = null;
    }
}
