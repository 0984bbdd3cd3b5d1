/*
 * Connects CityNameActivity's four view fields to views found by id, and nulls them on unbind. The
 * one-argument constructor searches the activity's decor view.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.LetterIndexView;

public class CityNameActivity_ViewBinding implements Unbinder {
  private CityNameActivity target;

  @UiThread
  public CityNameActivity_ViewBinding(CityNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityNameActivity_ViewBinding(CityNameActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, so binding fails at once rather than leaving a null field.
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.letter_index, "field 'indexView'", LetterIndexView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'tvCenter'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityNameActivity target = this.target;
    // target is cleared before the fields are, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCity = null;
    target.indexView = null;
    target.tvCenter = null;
    target.etSearch = null;
  }
}
