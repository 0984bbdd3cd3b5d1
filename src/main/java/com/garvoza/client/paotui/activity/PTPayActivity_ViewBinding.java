/*
 * Binds a PTPayActivity's toolbar, fee TextViews, ExpandableLayout, radio group and radio buttons
 * by resource id into the activity's fields. It also wires three debounced clicks: look_fee to
 * toggleFee(), img_wen to lookWeight() and ensure to toPay(). The single-argument constructor
 * searches the window's decor view, which must already hold the inflated layout. Each lookup fails
 * with an error naming the field or method if the id is absent or the view has the wrong type.
 * unbind() clears the fields and listeners once, and a second call throws.
 */
package com.garvoza.client.paotui.activity;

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

import com.garvoza.client.paotui.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PTPayActivity_ViewBinding implements Unbinder {
  private PTPayActivity target;

  /**
   * view2131493077 holds look_fee, view2131493036 holds img_wen and view2131492984 holds ensure.
   * They are kept only so unbind() can remove their listeners.
   */
  private View view2131493077;
  private View view2131493036;
  private View view2131492984;

  @UiThread
  public PTPayActivity_ViewBinding(PTPayActivity target) {
    // Using the decor view means the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PTPayActivity_ViewBinding(final PTPayActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expand_pt_sub, "field 'expandableLayout'", ExpandableLayout.class);
    // look_fee is both a field and a click target. It is found once with findRequiredView and then
    // cast, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.look_fee, "field 'tvToggle' and method 'toggleFee'");
    target.tvToggle = Utils.castView(view, R.id.look_fee, "field 'tvToggle'", TextView.class);
    view2131493077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFee();
      }
    });
    // rgPay gets its change listener from the activity itself, not from this binding.
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'rbWx'", RadioButton.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbSign = Utils.findRequiredViewAsType(source, R.id.sign_pay, "field 'rbSign'", RadioButton.class);
    target.rbUnionpay = Utils.findRequiredViewAsType(source, R.id.union_pay, "field 'rbUnionpay'", RadioButton.class);
    target.rbBestPay = Utils.findRequiredViewAsType(source, R.id.best_pay, "field 'rbBestPay'", RadioButton.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvServiceFee'", TextView.class);
    target.tvGLFee = Utils.findRequiredViewAsType(source, R.id.tv_gl_fee, "field 'tvGLFee'", TextView.class);
    target.tvWeightFee = Utils.findRequiredViewAsType(source, R.id.weight_fee, "field 'tvWeightFee'", TextView.class);
    target.tvRunTime = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tvRunTime'", TextView.class);
    target.tvRunMoney = Utils.findRequiredViewAsType(source, R.id.tv_run_money, "field 'tvRunMoney'", TextView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    target.tvWaitMoney = Utils.findRequiredViewAsType(source, R.id.tv_wait_money, "field 'tvWaitMoney'", TextView.class);
    target.tvOtherFee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tvOtherFee'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvPrePay = Utils.findRequiredViewAsType(source, R.id.tv_prepay, "field 'tvPrePay'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvYcFee = Utils.findRequiredViewAsType(source, R.id.tv_yc_fee, "field 'tvYcFee'", TextView.class);
    // img_wen and ensure are looked up only for clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.img_wen, "method 'lookWeight'");
    view2131493036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure, "method 'toPay'");
    view2131492984 = view;
    // A rapid second tap is dropped instead of calling toPay() again, so one confirm sends one pay
    // request.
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
    PTPayActivity target = this.target;
    // Because this.target is nulled before the fields are cleared, a repeated unbind() throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any later use of these views in the activity sees null.
    target.toolbar = null;
    target.tvPayMoney = null;
    target.expandableLayout = null;
    target.tvToggle = null;
    target.rgPay = null;
    target.rbWx = null;
    target.rbAlipay = null;
    target.rbSign = null;
    target.rbUnionpay = null;
    target.rbBestPay = null;
    target.tvServiceFee = null;
    target.tvGLFee = null;
    target.tvWeightFee = null;
    target.tvRunTime = null;
    target.tvRunMoney = null;
    target.tvWaitTime = null;
    target.tvWaitMoney = null;
    target.tvOtherFee = null;
    target.tvCoupon = null;
    target.tvPrePay = null;
    target.tvMemo = null;
    target.tvYcFee = null;

    // Removing the listeners drops their captured references to the activity, so the views no
    // longer hold it.
    view2131493077.setOnClickListener(null);
    view2131493077 = null;
    view2131493036.setOnClickListener(null);
    view2131493036 = null;
    view2131492984.setOnClickListener(null);
    view2131492984 = null;
  }
}
