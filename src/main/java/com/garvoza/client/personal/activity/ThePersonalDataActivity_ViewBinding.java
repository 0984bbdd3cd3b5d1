/*
 * Binds ThePersonalDataActivity's view fields to views found under a source view, and attaches
 * click listeners that call the activity's handler methods. The one-argument constructor uses the
 * activity window's decor view as the source. Each required lookup fails with an exception if the
 * id is absent from the layout. The five clickable views are kept so that unbind can detach their
 * listeners, and unbind may run only once per binding.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.personal.R;

public class ThePersonalDataActivity_ViewBinding implements Unbinder {
  private ThePersonalDataActivity target;

  /**
   * These hold the clicked views only so that unbind can remove their listeners; the names are
   * kept as they stand.
   */
  private View view2131493067;
  private View view2131493167;
  private View view2131493168;
  private View view2131493169;
  private View view2131493170;

  @UiThread
  public ThePersonalDataActivity_ViewBinding(ThePersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThePersonalDataActivity_ViewBinding(final ThePersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the headImv field and the choicePic click handler.
    view = Utils.findRequiredView(source, R.id.imv_head, "field 'headImv' and method 'choicePic'");
    target.headImv = Utils.castView(view, R.id.imv_head, "field 'headImv'", CircleImageView.class);
    view2131493067 = view;
    // The debouncing listener drops a second click that arrives in quick succession, so the picker
    // is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choicePic();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.pd_name, "field 'tvName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.pd_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.pd_contacts, "field 'tvContacts'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.pd_destination, "field 'tvDestination'", TextView.class);
    // The four row views pd_tv1 to pd_tv4 are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.pd_tv1, "method 'toName'");
    view2131493167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toName();
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_tv2, "method 'toCarNum'");
    view2131493168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCarNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_tv3, "method 'toContacts'");
    view2131493169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.pd_tv4, "method 'toDestination'");
    view2131493170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDestination();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThePersonalDataActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.headImv = null;
    target.tvName = null;
    target.tvCarNumber = null;
    target.tvContacts = null;
    target.tvDestination = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    view2131493067.setOnClickListener(null);
    view2131493067 = null;
    view2131493167.setOnClickListener(null);
    view2131493167 = null;
    view2131493168.setOnClickListener(null);
    view2131493168 = null;
    view2131493169.setOnClickListener(null);
    view2131493169 = null;
    view2131493170.setOnClickListener(null);
    view2131493170 = null;
  }
}
