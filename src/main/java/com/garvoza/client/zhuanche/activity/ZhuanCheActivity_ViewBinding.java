/*
 * Binds the views of a ZhuanCheActivity layout to the activity's fields and wires six clickable
 * views to its methods, and unbind undoes all of it. The constructor looks up each view by id
 * under a source view, and the Utils.findRequired calls throw when an id is missing or the view
 * has the wrong type. Each clickable view is kept in its own field so that unbind can later detach
 * its listener. unbind clears the activity's fields and listeners and then nulls target, so it can
 * succeed only once per instance.
 */
package com.garvoza.client.zhuanche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanche.R;

public class ZhuanCheActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here marks the bindings as already cleared.
   */
  private ZhuanCheActivity target;

  /**
   * Each of these six view fields holds one clicked view so that unbind can remove its listener
   * again.
   */
  private View view2131493151;

  private View view2131493150;

  private View view2131493143;

  private View view2131492973;

  private View view2131493037;

  private View view2131492974;

  @UiThread
  public ZhuanCheActivity_ViewBinding(ZhuanCheActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanCheActivity_ViewBinding(final ZhuanCheActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source, and the quoted text names the
    // field or method in that error.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.viewNo = Utils.findRequiredView(source, R.id.rl_no, "field 'viewNo'");
    target.imvNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'imvNo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.start_place, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.end_place, "field 'tvEnd'", TextView.class);
    target.rvCar = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'rvCar'", RecyclerView.class);
    target.priceState = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'priceState'", MultiStateView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_txt, "field 'couponText'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotal'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvMark'", TextView.class);
    // rl_time is both a field and a click target, so the view is found once, cast to
    // RelativeLayout for the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'choiceTime'");
    target.rl_time = Utils.castView(view, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    view2131493151 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap on the row calls choiceTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark, "method 'toMemo'");
    view2131493150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl1, "method 'toStartAddr'");
    view2131493143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStartAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_view, "method 'toEndAddr'");
    view2131492973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEndAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contacts, "method 'toContacts'");
    view2131493037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContacts();
      }
    });
    // The ensure view starts createOrder, and the debouncing listener keeps a rapid double tap
    // from calling it twice.
    view = Utils.findRequiredView(source, R.id.ensure, "method 'createOrder'");
    view2131492974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanCheActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding is marked as spent even if a later step
    // fails.
    this.target = null;

    target.rootView = null;
    target.toolbar = null;
    target.etNo = null;
    target.viewNo = null;
    target.imvNo = null;
    target.tvTime = null;
    target.etPhone = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.rvCar = null;
    target.priceState = null;
    target.couponText = null;
    target.tvTotal = null;
    target.tvMark = null;
    target.rl_time = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, and then
    // the view field is nulled so this binding keeps no views.
    view2131493151.setOnClickListener(null);
    view2131493151 = null;
    view2131493150.setOnClickListener(null);
    view2131493150 = null;
    view2131493143.setOnClickListener(null);
    view2131493143 = null;
    view2131492973.setOnClickListener(null);
    view2131492973 = null;
    view2131493037.setOnClickListener(null);
    view2131493037 = null;
    view2131492974.setOnClickListener(null);
    view2131492974 = null;
  }
}
