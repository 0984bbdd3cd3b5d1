/*
 * Binds ZhuanXianActivity's layout views to the activity's fields by resource id and connects
 * thirteen clickable views to activity handlers, with unbind() reversing the work. Views that are
 * both a field and a click target are looked up once with findRequiredView and then cast with
 * castView. The plain View is kept in a matching *ClickView field, and the typed result goes to
 * the activity. Four click targets (imv_phone, rl_remark, img_wen, rl_time) have no activity
 * field, so the binder's references are their only handles. Construction must succeed fully before
 * unbind() is called, and unbind() works only once.
 */
package com.garvoza.client.zhuanxian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanxian.R;

public class ZhuanXianActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null as the marker that bindings are
   * gone.
   */
  private ZhuanXianActivity target;

  /**
   * Each *ClickView field holds a view that received a click listener, so that unbind() can remove
   * it; all thirteen are assigned whenever the constructor returns.
   */
  private View startCityClickView;
  private View endCityClickView;
  private View startPlaceClickView;
  private View endPlaceClickView;
  private View carNumberClickView;
  private View jiClickView;
  private View changeClickView;
  private View couponClickView;
  private View ensureClickView;
  private View imvPhoneClickView;
  private View remarkClickView;
  private View wenClickView;
  private View timeClickView;

  @UiThread
  public ZhuanXianActivity_ViewBinding(ZhuanXianActivity target) {
    // The decor view is the lookup root, so setContentView must already have run, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanXianActivity_ViewBinding(final ZhuanXianActivity target, View source) {
    this.target = target;

    // Reused for each click target so the untyped View can get the listener while a cast copy goes
    // to the activity field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_type, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.start_city, "field 'tvStartCity' and method 'chooseStartCity'");
    // castView throws if start_city is not a TextView, so a layout change of widget type fails
    // here rather than later in the activity.
    target.tvStartCity = Utils.castView(view, R.id.start_city, "field 'tvStartCity'", TextView.class);
    startCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStartCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_city, "field 'tvEndCity' and method 'chooseEndCity'");
    target.tvEndCity = Utils.castView(view, R.id.end_city, "field 'tvEndCity'", TextView.class);
    endCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEndCity();
      }
    });
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.end_addr, "field 'tvEndAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_place, "field 'tvStartPlace' and method 'chooseStart'");
    target.tvStartPlace = Utils.castView(view, R.id.start_place, "field 'tvStartPlace'", TextView.class);
    startPlaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_place, "field 'tvEndPlace' and method 'chooseEnd'");
    target.tvEndPlace = Utils.castView(view, R.id.end_place, "field 'tvEndPlace'", TextView.class);
    endPlaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEnd();
      }
    });
    // viewCarNumber is stored as a plain View, with no cast, so any widget type may back
    // ll_car_number.
    view = Utils.findRequiredView(source, R.id.ll_car_number, "field 'viewCarNumber' and method 'chooseNum'");
    target.viewCarNumber = view;
    carNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNum();
      }
    });
    // Same pattern: rl_ji is both the viewJi field and the trigger for jiHuo.
    view = Utils.findRequiredView(source, R.id.rl_ji, "field 'viewJi' and method 'jiHuo'");
    target.viewJi = view;
    jiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiHuo();
      }
    });
    target.imvNum = Utils.findRequiredViewAsType(source, R.id.num_imv, "field 'imvNum'", ImageView.class);
    target.tvNumType = Utils.findRequiredViewAsType(source, R.id.use_number_type, "field 'tvNumType'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    // iv_change is stored untyped, and a tap calls startEndChange.
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'viewChange' and method 'startEndChange'");
    target.viewChange = view;
    changeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEndChange();
      }
    });
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    // priceState must be a MultiStateView; findRequiredViewAsType throws on any other type.
    target.priceState = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'priceState'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.coupon_money, "field 'tvCoupon' and method 'choiceCoupon'");
    target.tvCoupon = Utils.castView(view, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCoupon();
      }
    });
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.tvToName = Utils.findRequiredViewAsType(source, R.id.user_to_name, "field 'tvToName'", TextView.class);
    target.tvToPhone = Utils.findRequiredViewAsType(source, R.id.user_to_phone, "field 'tvToPhone'", TextView.class);
    // btnEnsure must be a Button, and its tap calls createOrder.
    view = Utils.findRequiredView(source, R.id.ensure, "field 'btnEnsure' and method 'createOrder'");
    target.btnEnsure = Utils.castView(view, R.id.ensure, "field 'btnEnsure'", Button.class);
    ensureClickView = view;
    // The debouncing listener ignores a second tap that arrives before the first click completes,
    // so a fast double tap on ensure triggers createOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
    // Method-only binding: no activity field receives this view, so imvPhoneClickView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.imv_phone, "method 'toContacts'");
    imvPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark, "method 'toMemo'");
    remarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemo();
      }
    });
    // img_wen is bound only to toFeeDetail; as with rl_remark, only the binder tracks it.
    view = Utils.findRequiredView(source, R.id.img_wen, "method 'toFeeDetail'");
    wenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeeDetail();
      }
    });
    // The last binding; if rl_time is missing, the exception comes after all earlier fields and
    // listeners are already set.
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'choiceTime'");
    timeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be nulled after this.target is cleared.
    ZhuanXianActivity target = this.target;
    // A second unbind() call fails fast here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use any of these view fields after unbind(), because each one becomes
    // null.
    target.toolbar = null;
    target.mTabLayout = null;
    target.tvStartCity = null;
    target.tvEndCity = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.tvStartPlace = null;
    target.tvEndPlace = null;
    target.viewCarNumber = null;
    target.viewJi = null;
    target.imvNum = null;
    target.tvNumType = null;
    target.tvUserPhone = null;
    target.tvUserName = null;
    target.viewChange = null;
    target.tvTotalNumber = null;
    target.tvRemark = null;
    target.tvTime = null;
    target.priceState = null;
    target.tvCoupon = null;
    target.totalMoney = null;
    target.tvToName = null;
    target.tvToPhone = null;
    target.btnEnsure = null;

    // None of these dereferences can be null, because a constructor that returned normally
    // assigned every *ClickView.
    startCityClickView.setOnClickListener(null);
    // Clearing the listener and then the reference leaves no path from the views back to the
    // activity through the anonymous listeners.
    startCityClickView = null;
    endCityClickView.setOnClickListener(null);
    endCityClickView = null;
    startPlaceClickView.setOnClickListener(null);
    startPlaceClickView = null;
    endPlaceClickView.setOnClickListener(null);
    endPlaceClickView = null;
    carNumberClickView.setOnClickListener(null);
    carNumberClickView = null;
    jiClickView.setOnClickListener(null);
    jiClickView = null;
    changeClickView.setOnClickListener(null);
    changeClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    ensureClickView.setOnClickListener(null);
    ensureClickView = null;
    imvPhoneClickView.setOnClickListener(null);
    imvPhoneClickView = null;
    remarkClickView.setOnClickListener(null);
    remarkClickView = null;
    wenClickView.setOnClickListener(null);
    wenClickView = null;
    // The final removal; after it the binder holds no views and no activity.
    timeClickView.setOnClickListener(null);
    timeClickView = null;
  }
}
