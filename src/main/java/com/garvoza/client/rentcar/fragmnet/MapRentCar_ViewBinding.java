/*
 * Connects MapRentCar to its layout. The constructor finds each required view by id, stores it in
 * the fragment's field, and sends clicks on five views to the fragment's handler methods. unbind
 * undoes all of this, and can run only once for each binding.
 */
package com.garvoza.client.rentcar.fragmnet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.switchButton.SwitchButton;
import com.garvoza.client.rentcar.R;

public class MapRentCar_ViewBinding implements Unbinder {
  private MapRentCar target;

  /**
   * These fields keep each clicked view so unbind can remove its listener. The number in each name
   * is left as it stands.
   */
  private View view2131493401;

  private View view2131493396;

  private View view2131493403;

  private View view2131493398;

  private View view2131493399;

  @UiThread
  public MapRentCar_ViewBinding(final MapRentCar target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method, for the error message raised when the layout
    // lacks that id.
    target.zuStartTime1 = Utils.findRequiredViewAsType(source, R.id.zuche_start_time, "field 'zuStartTime1'", TextView.class);
    target.zuStartTime2 = Utils.findRequiredViewAsType(source, R.id.zuche_start_time2, "field 'zuStartTime2'", TextView.class);
    target.zuEndTime1 = Utils.findRequiredViewAsType(source, R.id.zuche_end_time, "field 'zuEndTime1'", TextView.class);
    target.zuEndTime2 = Utils.findRequiredViewAsType(source, R.id.zuche_end_time2, "field 'zuEndTime2'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.switchQu = Utils.findRequiredViewAsType(source, R.id.switch_qu, "field 'switchQu'", SwitchButton.class);
    target.switchHuan = Utils.findRequiredViewAsType(source, R.id.switch_huan, "field 'switchHuan'", SwitchButton.class);
    target.zuTvCity = Utils.findRequiredViewAsType(source, R.id.zu_start_city, "field 'zuTvCity'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast to TextView, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.zu_start_address, "field 'zuStartAddress' and method 'choiceStartAddress'");
    target.zuStartAddress = Utils.castView(view, R.id.zu_start_address, "field 'zuStartAddress'", TextView.class);
    view2131493401 = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled, so a
    // double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceStartAddress();
      }
    });
    target.zuTvEndCity = Utils.findRequiredViewAsType(source, R.id.zu_end_city, "field 'zuTvEndCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zu_end_address, "field 'zuTvEndAddress' and method 'choiceEndAddress'");
    target.zuTvEndAddress = Utils.castView(view, R.id.zu_end_address, "field 'zuTvEndAddress'", TextView.class);
    view2131493396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceEndAddress();
      }
    });
    // These views only take clicks and have no field in the fragment, so they are found but never
    // cast.
    view = Utils.findRequiredView(source, R.id.zu_start_ll, "method 'choiceStartTime'");
    view2131493403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.zu_end_ll, "method 'choiceEndTime'");
    view2131493398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.zu_ensure, "method 'chooseCar'");
    view2131493399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapRentCar target = this.target;
    // The target is read and cleared first, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zuStartTime1 = null;
    target.zuStartTime2 = null;
    target.zuEndTime1 = null;
    target.zuEndTime2 = null;
    target.tvPass = null;
    target.switchQu = null;
    target.switchHuan = null;
    target.zuTvCity = null;
    target.zuStartAddress = null;
    target.zuTvEndCity = null;
    target.zuTvEndAddress = null;

    // The listeners are removed so the views no longer point at the fragment after unbinding.
    view2131493401.setOnClickListener(null);
    view2131493401 = null;
    view2131493396.setOnClickListener(null);
    view2131493396 = null;
    view2131493403.setOnClickListener(null);
    view2131493403 = null;
    view2131493398.setOnClickListener(null);
    view2131493398 = null;
    view2131493399.setOnClickListener(null);
    view2131493399 = null;
  }
}
