/*
 * Connects the views of the verify activity's layout to fields on that activity and routes taps
 * and the check-box toggle to its handler methods. The constructor looks up every view by id under
 * a source view, casts it where the field has a narrower type, and stores it on the activity. Each
 * view that gets a listener is also kept in a private field of this binder so that unbind can
 * detach it later. Construct it on the UI thread once the layout is in place, and call unbind at
 * most once, because a second call throws.
 */
package com.garvoza.client.paotui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.paotui.R;

/**
 * Works as ButterKnife's Unbinder for one activity instance. The activity's fields are only valid
 * between construction and unbind.
 */
public class PaotuiVerifyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets it to null, and that null is the only marker that the
   * bindings were already cleared.
   */
  private PaotuiVerifyActivity target;

  /**
   * Each field of this kind holds a view that received a listener in the constructor, so unbind
   * can remove that listener. Field-less views such as img_wen or pt_start_common would otherwise
   * have no reference here at all.
   */
  private View view2131755444;
  private View view2131755487;
  private View view2131755491;
  private View view2131755502;
  private View view2131755508;
  private View view2131755513;
  private View view2131755519;
  private View view2131755528;
  private View view2131755534;
  private View view2131755523;
  private View view2131755480;
  private View view2131755485;
  private View view2131755595;
  private View view2131755589;
  private View view2131755593;

  @UiThread
  public PaotuiVerifyActivity_ViewBinding(PaotuiVerifyActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole hierarchy
    // can be found. The activity's content must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaotuiVerifyActivity_ViewBinding(final PaotuiVerifyActivity target, View source) {
    // Set first so that unbind has an activity to clear, even though every later step writes
    // through the parameter.
    this.target = target;

    // Reused for each view that needs both a field and a listener, because the found view is kept
    // after the cast.
    View view;
    // Utils.findRequiredView fails with an error that includes the description text when the id is
    // absent. The AsType variant also casts to the given class, so a layout change that swaps a
    // widget type surfaces here rather than later.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.statePrice = Utils.findRequiredViewAsType(source, R.id.price_state, "field 'statePrice'", MultiStateView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Found and cast in two steps because the same view also gets a listener. The description
    // names both the field and the method, so an error for a missing id says what depended on it.
    view = Utils.findRequiredView(source, R.id.ensure, "field 'btnEnsure' and method 'ensureOrder'");
    target.btnEnsure = Utils.castView(view, R.id.ensure, "field 'btnEnsure'", Button.class);
    // Kept so unbind can clear the ensure listener.
    view2131755444 = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another handled
    // click. A fast double tap on the ensure button therefore calls ensureOrder once instead of
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ensureOrder();
      }
    });
    // The list, the start and end place views and the contact fields below are plain lookups with
    // no listener, so unbind only nulls them.
    target.ptRV = Utils.findRequiredViewAsType(source, R.id.pt_rv, "field 'ptRV'", RecyclerView.class);
    target.llNeed = Utils.findRequiredView(source, R.id.ll_need, "field 'llNeed'");
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.buy_title, "field 'tvBuy'", TextView.class);
    target.etBuy = Utils.findRequiredViewAsType(source, R.id.buy_edit, "field 'etBuy'", EditText.class);
    // Tapping the start place text calls toStartPlace. The end place below follows the same
    // pattern with toEndPlace.
    view = Utils.findRequiredView(source, R.id.pt_start_place, "field 'ptStartPlace' and method 'toStartPlace'");
    target.ptStartPlace = Utils.castView(view, R.id.pt_start_place, "field 'ptStartPlace'", TextView.class);
    view2131755487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStartPlace();
      }
    });
    target.startDetailView = Utils.findRequiredView(source, R.id.start_detail_view, "field 'startDetailView'");
    target.startPlace = Utils.findRequiredView(source, R.id.start_place_con, "field 'startPlace'");
    target.etStartDetail = Utils.findRequiredViewAsType(source, R.id.start_detail, "field 'etStartDetail'", EditText.class);
    target.tvST = Utils.findRequiredViewAsType(source, R.id.start_title, "field 'tvST'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pt_end_place, "field 'ptEndPlace' and method 'toEndPlace'");
    target.ptEndPlace = Utils.castView(view, R.id.pt_end_place, "field 'ptEndPlace'", TextView.class);
    view2131755491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEndPlace();
      }
    });
    target.endPlace = Utils.findRequiredView(source, R.id.end_place_con, "field 'endPlace'");
    target.endDetailView = Utils.findRequiredView(source, R.id.end_detail_view, "field 'endDetailView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.end_title, "field 'tvTitle'", TextView.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.end_detail, "field 'etDetail'", EditText.class);
    target.sPhoneView = Utils.findRequiredView(source, R.id.s_phone_view, "field 'sPhoneView'");
    target.sContractTitle = Utils.findRequiredViewAsType(source, R.id.start_contract_txt, "field 'sContractTitle'", TextView.class);
    target.startContractPhone = Utils.findRequiredViewAsType(source, R.id.start_contract_phone, "field 'startContractPhone'", EditText.class);
    target.startContractName = Utils.findRequiredViewAsType(source, R.id.start_contract_name, "field 'startContractName'", EditText.class);
    target.ePhoneView = Utils.findRequiredView(source, R.id.end_phone_view, "field 'ePhoneView'");
    target.eContractTitle = Utils.findRequiredViewAsType(source, R.id.end_contract_txt, "field 'eContractTitle'", TextView.class);
    target.endContractPhone = Utils.findRequiredViewAsType(source, R.id.end_contract_phone, "field 'endContractPhone'", EditText.class);
    target.endContractName = Utils.findRequiredViewAsType(source, R.id.end_contract_name, "field 'endContractName'", EditText.class);
    target.weightView = Utils.findRequiredView(source, R.id.view_weight, "field 'weightView'");
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'choicePhoto'");
    // The field is a plain View, so no cast is applied here, unlike btnEnsure or ptStartPlace.
    target.photoView = view;
    view2131755502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choicePhoto();
      }
    });
    // The whole pt_set_time_rel row is the tap target for choiceTime, not just the time text bound
    // below.
    view = Utils.findRequiredView(source, R.id.pt_set_time_rel, "field 'timeView' and method 'choiceTime'");
    target.timeView = view;
    view2131755508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceTime();
      }
    });
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.pt_out_time_txt, "field 'tvTimeTitle'", TextView.class);
    target.appointTime = Utils.findRequiredViewAsType(source, R.id.pt_out_time, "field 'appointTime'", TextView.class);
    target.thingsView = Utils.findRequiredView(source, R.id.rl_things, "field 'thingsView'");
    target.priceView = Utils.findRequiredView(source, R.id.price_con, "field 'priceView'");
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'etPrice'", EditText.class);
    // The unknown-price box reports state changes rather than clicks, so it uses a checked-change
    // listener, which is not debounced.
    view = Utils.findRequiredView(source, R.id.unknown_price, "field 'cbUnknownPrice' and method 'checkPrice'");
    target.cbUnknownPrice = Utils.castView(view, R.id.unknown_price, "field 'cbUnknownPrice'", CheckBox.class);
    view2131755513 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkPrice(isChecked);
      }
    });
    target.rewardView = Utils.findRequiredView(source, R.id.reward_con, "field 'rewardView'");
    target.etReward = Utils.findRequiredViewAsType(source, R.id.edit_reward, "field 'etReward'", EditText.class);
    target.serviceView = Utils.findRequiredView(source, R.id.service_view, "field 'serviceView'");
    target.phoneCenter = Utils.findRequiredView(source, R.id.phone_center, "field 'phoneCenter'");
    target.etThings = Utils.findRequiredViewAsType(source, R.id.et_things, "field 'etThings'", EditText.class);
    target.hintTakePhoto = Utils.findRequiredViewAsType(source, R.id.hint_take_photo, "field 'hintTakePhoto'", TextView.class);
    // The change_icon view is stored as changePlace and calls changeSite when tapped.
    view = Utils.findRequiredView(source, R.id.change_icon, "field 'changePlace' and method 'changeSite'");
    target.changePlace = view;
    view2131755519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSite();
      }
    });
    target.ptServiceRv = Utils.findRequiredViewAsType(source, R.id.pt_service_rv, "field 'ptServiceRv'", RecyclerView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.rvFiltrate = Utils.findRequiredViewAsType(source, R.id.rv_filtrate, "field 'rvFiltrate'", RecyclerView.class);
    // The filtrate view both holds the filter list area and calls hide when tapped, which lets a
    // tap on it dismiss that area.
    view = Utils.findRequiredView(source, R.id.filtrate, "field 'filtrate' and method 'hide'");
    target.filtrate = view;
    view2131755528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hide();
      }
    });
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.pt_photo_rv, "field 'rvPhoto'", RecyclerView.class);
    // The coupon amount text doubles as the button for choosing a coupon.
    view = Utils.findRequiredView(source, R.id.coupon_money, "field 'tvCoupon' and method 'choiceCoupon'");
    target.tvCoupon = Utils.castView(view, R.id.coupon_money, "field 'tvCoupon'", TextView.class);
    view2131755523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceCoupon();
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotalMoney'", TextView.class);
    // This view is bound only for its handler, so no activity field receives it. The private field
    // is its only reference here.
    view = Utils.findRequiredView(source, R.id.img_wen, "method 'toFeeDetail'");
    view2131755534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFeeDetail();
      }
    });
    // Like img_wen, the start and end common-address icons, the change-phone icon and both contact
    // icons below have handlers but no field.
    view = Utils.findRequiredView(source, R.id.pt_start_common, "method 'toStartCommon'");
    view2131755480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStartCommon();
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_end_common, "method 'toEndCommon'");
    view2131755485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEndCommon();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_icon, "method 'changePhone'");
    view2131755595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.contract_icon_1, "method 'toSContract'");
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSContract();
      }
    });
    view = Utils.findRequiredView(source, R.id.contract_icon_2, "method 'toEContract'");
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEContract();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is set
    // to null.
    PaotuiVerifyActivity target = this.target;
    // A second unbind, or one after a failed clear, ends here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that a repeat call is rejected even if a later step throws.
    this.target = null;

    // Nulling these references lets the activity stop holding its views once it is torn down.
    // Reading any of them after unbind yields null.
    target.rootView = null;
    target.statePrice = null;
    target.toolbar = null;
    target.btnEnsure = null;
    target.ptRV = null;
    target.llNeed = null;
    target.tvBuy = null;
    target.etBuy = null;
    target.ptStartPlace = null;
    target.startDetailView = null;
    target.startPlace = null;
    target.etStartDetail = null;
    target.tvST = null;
    target.ptEndPlace = null;
    target.endPlace = null;
    target.endDetailView = null;
    target.tvTitle = null;
    target.etDetail = null;
    target.sPhoneView = null;
    target.sContractTitle = null;
    target.startContractPhone = null;
    target.startContractName = null;
    target.ePhoneView = null;
    target.eContractTitle = null;
    target.endContractPhone = null;
    target.endContractName = null;
    target.weightView = null;
    target.etWeight = null;
    target.photoView = null;
    target.timeView = null;
    target.tvTimeTitle = null;
    target.appointTime = null;
    target.thingsView = null;
    target.priceView = null;
    target.etPrice = null;
    target.cbUnknownPrice = null;
    target.rewardView = null;
    target.etReward = null;
    target.serviceView = null;
    target.phoneCenter = null;
    target.etThings = null;
    target.hintTakePhoto = null;
    target.changePlace = null;
    target.ptServiceRv = null;
    target.stateView = null;
    target.rvFiltrate = null;
    target.filtrate = null;
    target.rvPhoto = null;
    target.tvCoupon = null;
    target.tvTotalMoney = null;

    // The anonymous listeners capture the activity through the final target parameter. Removing
    // them breaks the link from each view back to the activity, and nulling the field drops this
    // binder's own reference.
    view2131755444.setOnClickListener(null);
    view2131755444 = null;
    view2131755487.setOnClickListener(null);
    view2131755487 = null;
    view2131755491.setOnClickListener(null);
    view2131755491 = null;
    view2131755502.setOnClickListener(null);
    view2131755502 = null;
    view2131755508.setOnClickListener(null);
    view2131755508 = null;
    ((CompoundButton) view2131755513).setOnCheckedChangeListener(null);
    view2131755513 = null;
    view2131755519.setOnClickListener(null);
    view2131755519 = null;
    view2131755528.setOnClickListener(null);
    view2131755528 = null;
    view2131755523.setOnClickListener(null);
    view2131755523 = null;
    // The remaining views were bound only for their handlers, so clearing the listener and this
    // field is the whole cleanup for each of them.
    view2131755534.setOnClickListener(null);
    view2131755534 = null;
    view2131755480.setOnClickListener(null);
    view2131755480 = null;
    view2131755485.setOnClickListener(null);
    view2131755485 = null;
    view2131755595.setOnClickListener(null);
    view2131755595 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755593.setOnClickListener(null);
    // After this, both the binder and the activity hold no bound views, and the binder cannot be
    // reused.
    view2131755593 = null;
  }
}
