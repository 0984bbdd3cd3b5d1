/*
 * Connects AddLineActivity to its layout. The constructor looks up each view by id, stores it in
 * the matching activity field, and attaches click listeners that call saveLine, toStart, toEnd and
 * addOneWay. unbind reverses this by clearing the fields and detaching the listeners, and it may
 * run once per binding. The ids here must match both the layout and the activity's annotations.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class AddLineActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private AddLineActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view916;

  private View view919;

  private View view917;

  private View view915;

  @UiThread
  public AddLineActivity_ViewBinding(AddLineActivity target) {
    // Binds against the activity's decor view, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLineActivity_ViewBinding(final AddLineActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'etName'", EditText.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.start_place, "field 'tvStart'", TextView.class);
    target.startPhone = Utils.findRequiredViewAsType(source, R.id.start_phone, "field 'startPhone'", TextView.class);
    target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.end_place, "field 'tvEnd'", TextView.class);
    target.endPhone = Utils.findRequiredViewAsType(source, R.id.end_phone, "field 'endPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveLine'");
    view916 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // does not run saveLine twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'toStart'");
    view919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "method 'toEnd'");
    view917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_jing_txt, "method 'addOneWay'");
    view915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOneWay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLineActivity target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.etName = null;
    target.tvStart = null;
    target.startPhone = null;
    target.rvWay = null;
    target.tvEnd = null;
    target.endPhone = null;

    // Removing the listeners drops their captured reference to the activity.
    view916.setOnClickListener(null);
    view916 = null;
    view919.setOnClickListener(null);
    view919 = null;
    view917.setOnClickListener(null);
    view917 = null;
    view915.setOnClickListener(null);
    view915 = null;
  }
}
