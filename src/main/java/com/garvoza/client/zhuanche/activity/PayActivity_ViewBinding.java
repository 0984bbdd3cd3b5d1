/*
 * Assigns PayActivity's view fields from the layout and wires the pay button's clicks to toPay,
 * then clears all of them again in unbind. The one-argument constructor searches the window's
 * decor view, so it needs the activity's content view to be set first. Each lookup uses a
 * required-view helper that fails, naming the field or method in its message, when an id is
 * missing or the view has the wrong type. The pay button view is kept in a field so unbind can
 * remove its listener.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.zhuanche.R;

public class PayActivity_ViewBinding implements Unbinder {

    private PayActivity target;
    private View payNowView;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Delegates with the decor view as the search root, so every id is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;
        // The quoted field names are used only in the failure messages of the required-view
        // helpers.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvShoulPay = Utils.findRequiredViewAsType(source, R.id.shuold_pay, "field 'tvShoulPay'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_cash, "field 'tvServiceFee'", TextView.class);
        target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.guolu_fee, "field 'tvGLFee'", TextView.class);
        target.tvYCFee = Utils.findRequiredViewAsType(source, R.id.yc_fee, "field 'tvYCFee'", TextView.class);
        target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'tvOtherFee'", TextView.class);
        target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.pre_pay, "field 'tvPrePay'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
        target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
        target.rbWx = Utils.findRequiredViewAsType(source, R.id.wx_pay, "field 'rbWx'", RadioButton.class);
        target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.alipay_pay, "field 'rbAlipay'", RadioButton.class);
        target.rbSign = Utils.findRequiredViewAsType(source, R.id.pay_sign, "field 'rbSign'", RadioButton.class);
        target.rbUnionpay = Utils.findRequiredViewAsType(source, R.id.union_pay, "field 'rbUnionpay'", RadioButton.class);
        target.rbBestPay = Utils.findRequiredViewAsType(source, R.id.best_pay, "field 'rbBestPay'", RadioButton.class);
        View view = Utils.findRequiredView(source, R.id.pay_now, "method 'toPay'");
        payNowView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls toPay
        // once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind throws here because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.tvShoulPay = null;
        target.tvServiceFee = null;
        target.tvGLFee = null;
        target.tvYCFee = null;
        target.tvOtherFee = null;
        target.tvPrePay = null;
        target.tvCoupon = null;
        target.rgPay = null;
        target.rbWx = null;
        target.rbAlipay = null;
        target.rbSign = null;
        target.rbUnionpay = null;
        target.rbBestPay = null;

        // Removing the listener drops the anonymous class's captured reference to the activity,
        // which the button would otherwise keep.
        payNowView.setOnClickListener(null);
        payNowView = null;
    }
}
