/*
 * Connects PersonalCenterActivity to its layout. The constructor finds each view by id in a root
 * view, fills the activity's display fields and attaches click listeners that call its navigation
 * methods. Every clickable view is also kept in a field here so unbind can detach its listener.
 * unbind reverses the constructor by clearing the activity's fields, removing all listeners and
 * dropping the kept views, and it may run only once.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.personal.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is also how unbind detects that it has already run.
   */
  private PersonalCenterActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View personalHeadView;
  private View collectView;
  private View orderView;
  private View setUpView;
  private View expandView;
  private View accountView;
   private View chengjifapiaoView;
  private View fapiaolishiView;
  private View couponView;
  private View rechargeView;
  private View messageView;
  private View invoiceView;
  private View myRefundView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Uses the window's decor view, so the content view must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view across its lookup, optional cast and listener setup.
    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.personalLv = Utils.findRequiredViewAsType(source, R.id.personal_lv, "field 'personalLv'", ImageView.class);
    // The head image is both a field and a click target, so it is found once as a plain View, then
    // cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.personal_head, "field 'personalHead' and method 'toPersonalData'");
    target.personalHead = Utils.castView(view, R.id.personal_head, "field 'personalHead'", ImageView.class);
    personalHeadView = view;
    // After an accepted tap, the debouncing listener ignores further taps on any debounced view
    // until the main thread re-enables it. A double tap therefore opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonalData();
      }
    });
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.personalBalance = Utils.findRequiredViewAsType(source, R.id.personal_balance, "field 'personalBalance'", TextView.class);
    target.txtIntegral = Utils.findRequiredViewAsType(source, R.id.personal_integral, "field 'txtIntegral'", TextView.class);
    target.personalCoupon = Utils.findRequiredViewAsType(source, R.id.personal_coupon, "field 'personalCoupon'", TextView.class);
    target.personalNumber = Utils.findRequiredViewAsType(source, R.id.personal_number, "field 'personalNumber'", TextView.class);
    target.personalMileage = Utils.findRequiredViewAsType(source, R.id.personal_mileage, "field 'personalMileage'", TextView.class);
    // Assigned as a plain View because the activity declares viewCollect as View; its visibility
    // is decided by the activity, not here.
    view = Utils.findRequiredView(source, R.id.p_collect, "field 'viewCollect' and method 'toCollect'");
    target.viewCollect = view;
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollect();
      }
    });
    // From here on the views are only click targets, so each one gets a listener and a kept
    // reference but no activity field.
    view = Utils.findRequiredView(source, R.id.p_order, "method 'toOrder'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_settings, "method 'toSetUp'");
    setUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_expand, "method 'toExpand'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_account, "method 'toAccount'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_chengjifapiao, "method 'toChengjifapiao'");
    chengjifapiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChengjifapiao();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fapiaolishi, "method 'toFapiaolishi'");
    fapiaolishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFapiaolishi();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_coupon, "method 'toCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_recharge, "method 'toRecharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_message, "method 'toMessage'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_invoice, "method 'toInvoice'");
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_my_refund, "method 'toMyRefund'");
    myRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyRefund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.personalLv = null;
    target.personalHead = null;
    target.personalName = null;
    target.personalBalance = null;
    target.txtIntegral = null;
    target.personalCoupon = null;
    target.personalNumber = null;
    target.personalMileage = null;
    target.viewCollect = null;

    // Each listener holds the activity through the final target parameter, so clearing the
    // listeners stops a view that outlives the activity from keeping it reachable.
    personalHeadView.setOnClickListener(null);
    personalHeadView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    setUpView.setOnClickListener(null);
    setUpView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    accountView.setOnClickListener(null);
    accountView = null;
      chengjifapiaoView.setOnClickListener(null);
      chengjifapiaoView = null;
    fapiaolishiView.setOnClickListener(null);
    fapiaolishiView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    myRefundView.setOnClickListener(null);
    myRefundView = null;
  }
}
