/*
 * Attaches GasPayActivity's views to its fields by id. It also installs debounced click listeners
 * that route the coupon, pay and fuel-grade views to selectCoupon, ensurePay and selectOil. unbind
 * reverses this by nulling every field and removing the listeners.
 */
package com.garvoza.client.gasstation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.gasstation.R;

public class GasPayActivity_ViewBinding implements Unbinder {
  private GasPayActivity target;

  /**
   * References kept only so unbind can detach their click listeners.
   */
  private View tvCouponView;
  private View ensurePayView;
  private View oilNoView;

  @UiThread
  public GasPayActivity_ViewBinding(GasPayActivity target) {
    // Looks views up from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasPayActivity_ViewBinding(final GasPayActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.rvOil = Utils.findRequiredViewAsType(source, R.id.rv_oil, "field 'rvOil'", RecyclerView.class);
    View view;
    // tv_coupon serves as both the tvCoupon field and the selectCoupon click target, so it is
    // found once and cast.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'selectCoupon'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", RadioButton.class);
    target.payDiscount = Utils.findRequiredViewAsType(source, R.id.pay_discount, "field 'payDiscount'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'rbWx'", RadioButton.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'rbAlipay'", RadioButton.class);
    target.rbUnionPay = Utils.findRequiredViewAsType(source, R.id.union_pay, "field 'rbUnionPay'", RadioButton.class);
    target.rbBest = Utils.findRequiredViewAsType(source, R.id.best_pay, "field 'rbBest'", RadioButton.class);
    target.compressorGun = Utils.findRequiredViewAsType(source, R.id.compressorGun, "field 'compressorGun'", EditText.class);
    target.stationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'stationName'", TextView.class);
    // The pay button and fuel-grade row are only click targets and get no field.
    view = Utils.findRequiredView(source, R.id.ensure_pay, "method 'ensurePay'");
    ensurePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ensurePay();
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_no, "method 'selectOil'");
    oilNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectOil();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GasPayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCoupon = null;
    target.rvOil = null;
    target.tvCoupon = null;
    target.tvNo = null;
    target.balance = null;
    target.payDiscount = null;
    target.etMoney = null;
    target.tvMoney = null;
    target.rgPay = null;
    target.rbWx = null;
    target.rbAlipay = null;
    target.rbUnionPay = null;
    target.rbBest = null;
    target.compressorGun = null;
    target.stationName = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    ensurePayView.setOnClickListener(null);
    ensurePayView = null;
    oilNoView.setOnClickListener(null);
    oilNoView = null;
  }
}
