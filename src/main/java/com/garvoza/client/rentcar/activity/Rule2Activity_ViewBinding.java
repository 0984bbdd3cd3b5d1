/*
 * Butter Knife binding for Rule2Activity: the constructors find tv and toolbar in a root view and
 * assign them into the activity's fields. unbind clears them again.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class Rule2Activity_ViewBinding implements Unbinder {
  private Rule2Activity target;

  @UiThread
  public Rule2Activity_ViewBinding(Rule2Activity target) {
    // Uses the window's decor view as root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Rule2Activity_ViewBinding(Rule2Activity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails at once if the id is missing or the view has another type,
    // instead of leaving the field null.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Rule2Activity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tv = null;
    target.toolbar = null;
  }
}
