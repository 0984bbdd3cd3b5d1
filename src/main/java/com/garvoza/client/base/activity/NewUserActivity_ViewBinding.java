/*
 * Connects NewUserActivity's annotated fields to the views under a root view and routes btn_ensure
 * clicks to ensure() through a debouncing listener. unbind() reverses each step, and a second call
 * throws IllegalStateException.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;

public class NewUserActivity_ViewBinding implements Unbinder {
  private NewUserActivity target;

  private View btnEnsure;

  @UiThread
  public NewUserActivity_ViewBinding(NewUserActivity target) {
    // Given only the activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
    this.target = target;

    // The findRequired calls throw if an id is missing or has another view type, naming the field
    // or method in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'gender'", RadioGroup.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIntroducer = Utils.findRequiredViewAsType(source, R.id.et_introducer, "field 'etIntroducer'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'ensure'");
    btnEnsure = view;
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
    NewUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.toolbar = null;
    target.gender = null;
    target.etName = null;
    target.etIntroducer = null;

    // Removing the listener cuts the click path back to the activity.
    btnEnsure.setOnClickListener(null);
    btnEnsure = null;
  }
}
