/*
 * Wires FreightActivity to its layout. Each bound field is looked up by id in a root view and
 * assigned to the activity, and each clickable id gets a listener that calls the matching activity
 * method. The clickable views are kept in the view2 fields so that unbind can detach their
 * listeners and drop every reference. After unbind, the binding cannot be used again.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;
import com.garvoza.client.lib.widget.MultiStateView;

/**
 * Binding for one FreightActivity instance; target stays non-null from construction until unbind.
 */
public class FreightActivity_ViewBinding implements Unbinder {
    private FreightActivity target;

    /**
     * Binds against the window's decor view, so the lookups cover the activity's whole view tree
     * once its content has been set.
     */
    @UiThread
    public FreightActivity_ViewBinding(FreightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreightActivity_ViewBinding(final FreightActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.start_place, "field 'tvStart'", TextView.class);
        target.startPhone = Utils.findRequiredViewAsType(source, R.id.start_phone, "field 'startPhone'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.end_place, "field 'tvEnd'", TextView.class);
        target.endPhone = Utils.findRequiredViewAsType(source, R.id.end_phone, "field 'endPhone'", TextView.class);
        target.cbMove = Utils.findRequiredViewAsType(source, R.id.cb_move, "field 'cbMove'", CheckBox.class);
        target.cbReceipt = Utils.findRequiredViewAsType(source, R.id.cb_receipt, "field 'cbReceipt'", CheckBox.class);
        target.cbMoney = Utils.findRequiredViewAsType(source, R.id.cb_money, "field 'cbMoney'", CheckBox.class);
        target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.estimate_price, "field 'tvEstimate'", TextView.class);
        target.priceState = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'priceState'", MultiStateView.class);
        // coupon_txt is both a bound field and a click target, so it is looked up once, cast for
        // the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.coupon_txt, "field 'couponText' and method 'choiceCoupon'");
        target.couponText = Utils.castView(view, R.id.coupon_txt, "field 'couponText'", TextView.class);
        view2repleace = view;
        // DebouncingOnClickListener ignores clicks that arrive before its reset is posted back to
        // the main thread, so a fast double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceCoupon();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.txt_out_time, "field 'tvTime'", TextView.class);
        // view_time has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.view_time, "method 'choiceTime'");
        view2time = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_tv_right, "method 'toLine'");
        view2reright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLine();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start, "method 'toStart'");
        view2rlstart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end, "method 'toEnd'");
        view2rlend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEnd();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_jing_txt, "method 'addOneWay'");
        view2add = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOneWay();
            }
        });
        view = Utils.findRequiredView(source, R.id.mark_layout, "method 'toMark'");
        view2mark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMark();
            }
        });
        view = Utils.findRequiredView(source, R.id.price_container, "method 'lookFee'");
        view2price = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookFee();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'toNext'");
        view2next = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toNext();
            }
        });

    }

    /**
     * Must run at most once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        FreightActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before anything else, so a second call hits the check above and
        // throws.
        this.target = null;

        target.toolbar = null;
        target.rvWay = null;
        target.scrollView = null;
        target.tvStart = null;
        target.startPhone = null;
        target.tvEnd = null;
        target.endPhone = null;
        target.cbMove = null;
        target.cbReceipt = null;
        target.cbMoney = null;
        target.tvEstimate = null;
        target.priceState = null;
        target.couponText = null;
        target.tvTime = null;

        // Listeners are removed before the references are dropped, so the detached views no longer
        // call back into the activity.
        view2repleace.setOnClickListener(null);
        view2repleace = null;

        view2time.setOnClickListener(null);
        view2time = null;

        view2reright.setOnClickListener(null);
        view2reright = null;

        view2rlstart.setOnClickListener(null);
        view2rlstart = null;

        view2rlend.setOnClickListener(null);
        view2rlend = null;

        view2add.setOnClickListener(null);
        view2add = null;

        view2mark.setOnClickListener(null);
        view2mark = null;

        view2price.setOnClickListener(null);
        view2price = null;

        view2next.setOnClickListener(null);
        view2next = null;
    }

    /**
     * Held only so unbind can reach the views that received click listeners, one per bound handler
     * method.
     */
    private View view2mark;
    private View view2time;
    private View view2repleace;
    private View view2reright;
    private View view2next;
    private View view2rlstart;
    private View view2rlend;
    private View view2add;
    private View view2price;
}
