/*
 * Binds FillRemarkActivity's toolbar and remark field to views in the layout, and routes clicks on
 * the confirm button to ensure() through a debounced listener. The confirm view is kept so
 * unbind() can detach its listener. unbind() clears the activity's bound fields and its own
 * target, so it may run only once.
 */
package com.garvoza.client.freight.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.freight.R;

public class FillRemarkActivity_ViewBinding implements Unbinder {
  private FillRemarkActivity target;

  private View view2131493144;

  @UiThread
  public FillRemarkActivity_ViewBinding(FillRemarkActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillRemarkActivity_ViewBinding(final FillRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if the layout lacks this id or it is not an EditText.
    target.etMark = Utils.findRequiredViewAsType(source, R.id.freight_edit, "field 'etMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.remark_confirm, "method 'ensure'");
    view2131493144 = view;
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
    FillRemarkActivity target = this.target;
    // A repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etMark = null;

    view2131493144.setOnClickListener(null);
    view2131493144 = null;
  }
}
