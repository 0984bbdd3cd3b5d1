/*
 * Binds LicenseNumActivity's toolbar and licence EditText by id from source. unbind clears both
 * fields, and calling it twice throws.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.personal.R;

public class LicenseNumActivity_ViewBinding implements Unbinder {
  private LicenseNumActivity target;

  @UiThread
  public LicenseNumActivity_ViewBinding(LicenseNumActivity target) {
    // The activity's decor view is the search root, which covers its whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LicenseNumActivity_ViewBinding(LicenseNumActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Binding fails here if et_license is missing or is not an EditText.
    target.etLicense = Utils.findRequiredViewAsType(source, R.id.et_license, "field 'etLicense'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etLicense = null;
  }
}
