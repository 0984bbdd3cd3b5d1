/*
 * Fills ChoiceSiteActivity's view fields and makes a tap on the city label call choiceCity through
 * a DebouncingOnClickListener. The label is looked up once and then cast, so one view serves as
 * both field and click target; it is kept in viewCity for unbind. The one-argument constructor
 * roots the lookups at the window's decor view. unbind clears the fields and the listener and may
 * run once.
 */
package com.garvoza.client.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.widget.MultiStateView;

public class ChoiceSiteActivity_ViewBinding implements Unbinder {
  private ChoiceSiteActivity target;

  private View viewCity;

  @UiThread
  public ChoiceSiteActivity_ViewBinding(ChoiceSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceSiteActivity_ViewBinding(final ChoiceSiteActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The message names both the field and the method, since a missing tv_city would break both.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'choiceCity'");
    // castView checks that the view found above is a TextView and reports "field 'tvCity'" if not.
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCity();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.rvSite = Utils.findRequiredViewAsType(source, R.id.rv_site, "field 'rvSite'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceSiteActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvCity = null;
    target.etSearch = null;
    target.stateView = null;
    target.rvSite = null;

    // Detaching the listener stops the label from calling into the activity after unbind.
    viewCity.setOnClickListener(null);
    viewCity = null;
  }
}
