/*
 * Fills PictureActivity's viewPager, a HackyViewPager, from a root view, by default the window's
 * decor view, and clears it on unbind. The lookup fails with "field 'viewPager'" if the id is
 * missing or of another type. A second unbind throws.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.photoview.HackyViewPager;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field is what lets the guard above catch a repeat call.
    this.target = null;

    target.viewPager = null;
  }
}
