/*
 * Wires FillMsgActivity's annotated fields and click handlers to views in its layout, and undoes
 * that wiring on unbind. The constructor looks up each required view by id, assigns it to the
 * activity's field, and attaches debounced listeners that forward clicks to toSite, toContact and
 * ensure. The clickable views are kept in fields so unbind can detach their listeners. After that
 * it nulls the activity references, which makes the binding single-use.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class FillMsgActivity_ViewBinding implements Unbinder {
  private FillMsgActivity target;

  private View view2131493065;

  private View view2131493029;

  private View view2131492978;

  @UiThread
  public FillMsgActivity_ViewBinding(FillMsgActivity target) {
    // Searches the whole window via its decor view, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillMsgActivity_ViewBinding(final FillMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so layout changes
    // must keep these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_fre_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.fre_place, "field 'tvPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_site, "method 'toSite'");
    view2131493065 = view;
    // Debouncing drops a second click that arrives before the first has been dispatched, which
    // keeps a double tap from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSite();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_contact, "method 'toContact'");
    view2131493029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure, "method 'ensure'");
    view2131492978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FillMsgActivity target = this.target;
    // A second call to unbind fails here instead of silently dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.etPhone = null;
    target.rootView = null;
    target.tvPlace = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131493065.setOnClickListener(null);
    view2131493065 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;
    view2131492978.setOnClickListener(null);
    view2131492978 = null;
  }
}
