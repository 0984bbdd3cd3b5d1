/*
 * Connects RentOrderDetailsActivity to its layout through ButterKnife. The constructor looks up
 * each view by resource id and stores it in the activity's fields. It also attaches click
 * listeners so that taps on eight views call the activity's handler methods. This object keeps its
 * own reference to each of those eight views so unbind() can later detach their listeners. Every
 * lookup is required, so the constructor can only succeed once the layout holding all these ids is
 * in place. unbind() may run only once; it clears the activity's fields and the listeners.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.rentcar.R;

public class RentOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private RentOrderDetailsActivity target;

  /**
   * These eight View fields each hold one view that has a click listener attached in the
   * constructor. They exist only so unbind() can remove those listeners later.
   */
  private View view2131493290;

  private View view2131493295;

  private View view2131493345;

  private View view2131493331;

  private View view2131493332;

  private View view2131493360;

  private View view2131493322;

  private View view2131493294;

  @UiThread
  public RentOrderDetailsActivity_ViewBinding(RentOrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentOrderDetailsActivity_ViewBinding(final RentOrderDetailsActivity target, View source) {
    this.target = target;

    // Temporary that holds each clickable view while its listener is attached and its reference is
    // stored.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views fetched with findRequiredView, such as rootView, are kept as plain View without any
    // class check.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rvFee1 = Utils.findRequiredViewAsType(source, R.id.rv_fee1, "field 'rvFee1'", RecyclerView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.imvCar = Utils.findRequiredViewAsType(source, R.id.imv_car, "field 'imvCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.car_name, "field 'tvCarName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.zuche_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartTime2 = Utils.findRequiredViewAsType(source, R.id.zuche_start_time2, "field 'tvStartTime2'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.zuche_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndTime2 = Utils.findRequiredViewAsType(source, R.id.zuche_end_time2, "field 'tvEndTime2'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEndAddress'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.tvBasicPremium = Utils.findRequiredViewAsType(source, R.id.tv_basicPremium, "field 'tvBasicPremium'", TextView.class);
    target.tvBasicPremium2 = Utils.findRequiredViewAsType(source, R.id.tv_basicPremium2, "field 'tvBasicPremium2'", TextView.class);
    target.tvCounterFee2 = Utils.findRequiredViewAsType(source, R.id.tv_counterFee2, "field 'tvCounterFee2'", TextView.class);
    target.tvTakeCar = Utils.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tvTakeCar'", TextView.class);
    target.tvBackFee = Utils.findRequiredViewAsType(source, R.id.tv_back_fee, "field 'tvBackFee'", TextView.class);
    target.tvSiteShop = Utils.findRequiredViewAsType(source, R.id.tv_site_shop, "field 'tvSiteShop'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.layoutRate = Utils.findRequiredView(source, R.id.rate, "field 'layoutRate'");
    target.layoutPapers = Utils.findRequiredView(source, R.id.papers, "field 'layoutPapers'");
    target.layoutReview = Utils.findRequiredView(source, R.id.review, "field 'layoutReview'");
    target.rkTake = Utils.findRequiredView(source, R.id.rl_take, "field 'rkTake'");
    // The tv_cancel_order2 view is both assigned to ensureCancel and wired to cancelOrder2, which
    // is why its description names a field and a method.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order2, "field 'ensureCancel' and method 'cancelOrder2'");
    target.ensureCancel = view;
    view2131493295 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before it
    // calls doClick, so a fast double tap does not run cancelOrder2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder2();
      }
    });
    target.rvBack = Utils.findRequiredView(source, R.id.rl_back, "field 'rvBack'");
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.tvMoneyPre = Utils.findRequiredViewAsType(source, R.id.tv_money_pre, "field 'tvMoneyPre'", TextView.class);
    target.tvPreText = Utils.findRequiredViewAsType(source, R.id.tv_pre_text, "field 'tvPreText'", TextView.class);
    target.rlPay = Utils.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.tvRateText = Utils.findRequiredViewAsType(source, R.id.tv_rate_text, "field 'tvRateText'", TextView.class);
    target.tvRegulation = Utils.findRequiredViewAsType(source, R.id.tv_regulation, "field 'tvRegulation'", TextView.class);
    target.tvDamage = Utils.findRequiredViewAsType(source, R.id.tv_damage, "field 'tvDamage'", TextView.class);
    target.tvIllegalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_illegalDeposit, "field 'tvIllegalDeposit'", TextView.class);
    target.tvPregrant = Utils.findRequiredViewAsType(source, R.id.tv_pregrant, "field 'tvPregrant'", TextView.class);
    target.tvForegift = Utils.findRequiredViewAsType(source, R.id.tv_foregift, "field 'tvForegift'", TextView.class);
    target.tvRegulation2 = Utils.findRequiredViewAsType(source, R.id.tv_regulation2, "field 'tvRegulation2'", TextView.class);
    target.tvDamage2 = Utils.findRequiredViewAsType(source, R.id.tv_damage2, "field 'tvDamage2'", TextView.class);
    target.tvIllegalDeposit2 = Utils.findRequiredViewAsType(source, R.id.tv_illegalDeposit2, "field 'tvIllegalDeposit2'", TextView.class);
    target.tvPregrant2 = Utils.findRequiredViewAsType(source, R.id.tv_pregrant2, "field 'tvPregrant2'", TextView.class);
    target.tvForegift2 = Utils.findRequiredViewAsType(source, R.id.tv_foregift2, "field 'tvForegift2'", TextView.class);
    target.rateMemoLayout = Utils.findRequiredView(source, R.id.rate_memo_layout, "field 'rateMemoLayout'");
    // From here on, views are bound only for their click handlers. No activity field receives
    // them, so this object holds the only reference used by unbind().
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'preBack'");
    view2131493290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relet, "method 'relet'");
    view2131493345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'toPay'");
    view2131493331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_cancel, "method 'payCancel'");
    view2131493332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_rate, "method 'toRate'");
    view2131493360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'toNavigation'");
    view2131493322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'takeCarCancel'");
    view2131493294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeCarCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    RentOrderDetailsActivity target = this.target;
    // A second call finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rootView = null;
    target.tvStatus = null;
    target.rvFee1 = null;
    target.tvOrder = null;
    target.imvCar = null;
    target.tvCarName = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvStartTime2 = null;
    target.tvEndTime = null;
    target.tvEndTime2 = null;
    target.tvPass = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvRentMoney = null;
    target.tvBasicPremium = null;
    target.tvBasicPremium2 = null;
    target.tvCounterFee2 = null;
    target.tvTakeCar = null;
    target.tvBackFee = null;
    target.tvSiteShop = null;
    target.tvTotal = null;
    target.layoutRate = null;
    target.layoutPapers = null;
    target.layoutReview = null;
    target.rkTake = null;
    target.ensureCancel = null;
    target.rvBack = null;
    target.tvMoneyTotal = null;
    target.tvMoneyPre = null;
    target.tvPreText = null;
    target.rlPay = null;
    target.ratingBar = null;
    target.tvRateText = null;
    target.tvRegulation = null;
    target.tvDamage = null;
    target.tvIllegalDeposit = null;
    target.tvPregrant = null;
    target.tvForegift = null;
    target.tvRegulation2 = null;
    target.tvDamage2 = null;
    target.tvIllegalDeposit2 = null;
    target.tvPregrant2 = null;
    target.tvForegift2 = null;
    target.rateMemoLayout = null;

    // Each stored view drops its listener, so the anonymous listener, which references the
    // activity, is released along with the view reference.
    view2131493295.setOnClickListener(null);
    view2131493295 = null;
    view2131493290.setOnClickListener(null);
    view2131493290 = null;
    view2131493345.setOnClickListener(null);
    view2131493345 = null;
    view2131493331.setOnClickListener(null);
    view2131493331 = null;
    view2131493332.setOnClickListener(null);
    view2131493332 = null;
    view2131493360.setOnClickListener(null);
    view2131493360 = null;
    view2131493322.setOnClickListener(null);
    view2131493322 = null;
    view2131493294.setOnClickListener(null);
    view2131493294 = null;
  }
}
