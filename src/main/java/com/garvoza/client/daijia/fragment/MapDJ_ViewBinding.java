/*
 * Connects MapDJ's annotated fields and click methods to an inflated layout. The constructor looks
 * up each required view by id, assigns it to the fragment's field, and attaches click listeners
 * that call the fragment's handler methods. unbind undoes this once, clearing the fields and
 * listeners.
 */
package com.garvoza.client.daijia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class MapDJ_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private MapDJ target;

  /**
   * Each view with a click listener is kept here so unbind can detach its listener later.
   */
  private View viewCoupon;
  private View viewChoiceTime;
  private View viewLookFee;
  private View viewToEnd;
  private View viewContacts;
  private View viewToStart;
  private View viewOutCollect;
  private View viewEndCollect;
  private View viewEnsure;
  private View viewLocation;

  @UiThread
  public MapDJ_ViewBinding(final MapDJ target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field for the error message.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_out_set_place, "field 'tvStart'", TextView.class);
    // tv_coupon is both a bound field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'lookCoupon'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewCoupon = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so a quick double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookCoupon();
      }
    });
    target.tvEstimate = Utils.findRequiredViewAsType(source, R.id.estimate_price, "field 'tvEstimate'", TextView.class);
    target.priceState = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'priceState'", MultiStateView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_to_place, "field 'tvEnd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // These views are bound only for clicks, so no field in the fragment receives them.
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'choiceTime'");
    viewChoiceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_container, "method 'lookFee'");
    viewLookFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookFee();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_end, "method 'choiceEnd'");
    viewToEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contacts, "method 'choiceContacts'");
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_start, "method 'choiceStart'");
    viewToStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_out_set_place, "method 'toOutCollect'");
    viewOutCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOutCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect_to_place, "method 'toEndCollect'");
    viewEndCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEndCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure, "method 'createOrder'");
    viewEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_location, "method 'location'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDJ target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views that are no longer in use.
    target.rootView = null;
    target.mTabLayout = null;
    target.tvStart = null;
    target.tvCoupon = null;
    target.tvEstimate = null;
    target.priceState = null;
    target.tvEnd = null;
    target.tvTime = null;
    target.viewPhone = null;
    target.etPhone = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the fragment.
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewChoiceTime.setOnClickListener(null);
    viewChoiceTime = null;
    viewLookFee.setOnClickListener(null);
    viewLookFee = null;
    viewToEnd.setOnClickListener(null);
    viewToEnd = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewToStart.setOnClickListener(null);
    viewToStart = null;
    viewOutCollect.setOnClickListener(null);
    viewOutCollect = null;
    viewEndCollect.setOnClickListener(null);
    viewEndCollect = null;
    viewEnsure.setOnClickListener(null);
    viewEnsure = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
