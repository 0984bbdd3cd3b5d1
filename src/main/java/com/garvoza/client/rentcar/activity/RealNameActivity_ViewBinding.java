/*
 * Wires RealNameActivity's toolbar, three image views and three text fields from a layout root
 * into its fields. It attaches debouncing click listeners that call front, reverse, carPhoto and
 * commit. Each image view is both a field and a click target, so it is found once and then cast.
 * The submit view only gets a listener. unbind clears every field and listener, and throws if
 * called a second time.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * Each stored view keeps a click target so unbind can remove its listener; these four fields
   * match the four listeners set in the constructor.
   */
  private View view2131493032;

  private View view2131493033;

  private View view2131493028;

  private View view2131493297;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.imv_front, "field 'imvFront' and method 'front'");
    // castView reuses the view found on the line above and checks that it is an ImageView, instead
    // of searching the layout again.
    target.imvFront = Utils.castView(view, R.id.imv_front, "field 'imvFront'", ImageView.class);
    view2131493032 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a double
    // tap does not start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.front();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_reverse, "field 'imvReverse' and method 'reverse'");
    target.imvReverse = Utils.castView(view, R.id.imv_reverse, "field 'imvReverse'", ImageView.class);
    view2131493033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reverse();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_car, "field 'imvCar' and method 'carPhoto'");
    target.imvCar = Utils.castView(view, R.id.imv_car, "field 'imvCar'", ImageView.class);
    view2131493028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carPhoto();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.etDriver = Utils.findRequiredViewAsType(source, R.id.et_driver, "field 'etDriver'", EditText.class);
    // Found without a type because commit is wired only as a click handler and no field stores
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    view2131493297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A null target means unbind has already run; the exception stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imvFront = null;
    target.imvReverse = null;
    target.imvCar = null;
    target.etName = null;
    target.etId = null;
    target.etDriver = null;

    // Removing the listeners stops the detached views from calling back into the activity.
    view2131493032.setOnClickListener(null);
    view2131493032 = null;
    view2131493033.setOnClickListener(null);
    view2131493033 = null;
    view2131493028.setOnClickListener(null);
    view2131493028 = null;
    view2131493297.setOnClickListener(null);
    view2131493297 = null;
  }
}
