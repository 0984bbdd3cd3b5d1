/*
 * Connects MapHY to its layout. The constructor looks up five views into the fragment's fields and
 * attaches click listeners that call toFreight, toLine, choiceTime and location. The clicked views
 * are kept in fields so unbind can detach their listeners and null every reference. unbind can run
 * only once per instance, because a second call throws.
 */
package com.garvoza.client.freight.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class MapHY_ViewBinding implements Unbinder {
  private MapHY target;

  /**
   * These four view fields hold the clickable views, one per handler, so that unbind can remove
   * their listeners later.
   */
  private View view2131492978;

  private View view2131493279;

  private View view2131493158;

  private View view2131493033;

  @UiThread
  public MapHY_ViewBinding(final MapHY target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so layout mismatches surface at bind time.
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_out_set_place, "field 'tvStart'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_carrying_capacity, "field 'tvCapacity'", TextView.class);
    target.tvLWH = Utils.findRequiredViewAsType(source, R.id.tv_len_width_height, "field 'tvLWH'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ensure, "method 'toFreight'");
    view2131492978 = view;
    // DebouncingOnClickListener drops clicks that follow another one too closely, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFreight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_routes, "method 'toLine'");
    view2131493279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'choiceTime'");
    view2131493158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_location, "method 'location'");
    view2131493033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapHY target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so MapHY code touching them after unbind
    // would fail.
    target.tvStart = null;
    target.mTabLayout = null;
    target.tvCapacity = null;
    target.tvLWH = null;
    target.tvTime = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the fragment.
    view2131492978.setOnClickListener(null);
    view2131492978 = null;
    view2131493279.setOnClickListener(null);
    view2131493279 = null;
    view2131493158.setOnClickListener(null);
    view2131493158 = null;
    view2131493033.setOnClickListener(null);
    view2131493033 = null;
  }
}
