/*
 * Connects FreightVerifyActivity's annotated fields to the views of its layout and routes clicks
 * on the create button to the activity's create method. The one-argument constructor uses the
 * window's decor view as the root, the two-argument one looks every view up under the given root,
 * and unbind clears all fields and the click listener again.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class FreightVerifyActivity_ViewBinding implements Unbinder {
    private FreightVerifyActivity target;

    private View view2131492908;

    @UiThread
    public FreightVerifyActivity_ViewBinding(FreightVerifyActivity target) {
        // Searching from the decor view means the activity's content must already be set when
        // binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreightVerifyActivity_ViewBinding(final FreightVerifyActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking one of these ids, or holding a view of
        // another type, makes binding fail at once.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCaType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'tvCaType'", TextView.class);
        target.tvYuGuMoney = Utils.findRequiredViewAsType(source, R.id.yugu_money, "field 'tvYuGuMoney'", TextView.class);
        // The money row is bound as a plain View because the activity only toggles its visibility.
        target.returnMOneyView = Utils.findRequiredView(source, R.id.ll_money, "field 'returnMOneyView'");
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMove = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'tvMove'", TextView.class);
        target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tvRemark'", TextView.class);
        // The button is kept in a field so unbind can detach its listener; the debouncing listener
        // ignores rapid repeat clicks, which keeps create from firing twice in a row.
        view2131492908 = Utils.findRequiredView(source, R.id.btn_create, "method 'create'");
        view2131492908.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.create();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreightVerifyActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvWay = null;
        target.scrollView = null;
        target.tvTime = null;
        target.tvCaType = null;
        target.tvYuGuMoney = null;
        target.returnMOneyView = null;
        target.tvMoney = null;
        target.tvMove = null;
        target.tvReceipt = null;
        target.tvRemark = null;

        view2131492908.setOnClickListener(null);
        view2131492908 = null;
    }
}
