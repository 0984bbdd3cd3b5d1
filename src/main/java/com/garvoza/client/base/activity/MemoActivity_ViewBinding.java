/*
 * Connects MemoActivity's toolbar, text box and counter by id, and wires the confirm button to
 * ensure. The button's view is kept in a field so unbind can detach its listener after the three
 * fields are nulled. The one-argument constructor searches the activity's decor view.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;

public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  /**
   * Holds the confirm button for unbinding; the name comes from its resource id.
   */
  private View view2131492905;

  @UiThread
  public MemoActivity_ViewBinding(MemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoActivity_ViewBinding(final MemoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // The confirm button is not stored on the activity; only its click is forwarded to ensure.
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'ensure'");
    view2131492905 = view;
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
    MemoActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et = null;
    target.tv_number = null;

    // Detaching the listener keeps the button from referencing the activity after unbinding.
    view2131492905.setOnClickListener(null);
    view2131492905 = null;
  }
}
