/*
 * Wires LanguageActivity for ButterKnife: it binds the toolbar field and attaches one click
 * listener to each of the three language options, which call auto, zh or fon on the activity. The
 * views that got listeners are kept in fields so that unbind can detach the listeners and drop the
 * references. unbind throws if it is called a second time.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.personal.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  /**
   * Assigned below in this order: the first field holds the auto option, the second zh and the
   * third fon.
   */
  private View view2131493083;

  private View view2131493085;

  private View view2131493084;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.language_auto, "method 'auto'");
    view2131493083 = view;
    // DebouncingOnClickListener lets one tap through and ignores taps that follow at once, so a
    // quick double tap triggers one language change, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auto();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_zh, "method 'zh'");
    view2131493085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zh();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_fon, "method 'fon'");
    view2131493084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Once the listeners are removed, the views no longer reach the activity through the anonymous
    // listeners after unbinding.
    view2131493083.setOnClickListener(null);
    view2131493083 = null;
    view2131493085.setOnClickListener(null);
    view2131493085 = null;
    view2131493084.setOnClickListener(null);
    view2131493084 = null;
  }
}
