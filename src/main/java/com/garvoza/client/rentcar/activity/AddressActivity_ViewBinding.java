/*
 * Connects an AddressActivity to the views in its layout. The two-argument constructor looks up
 * each required view by id inside a given root, casts it and stores it in the activity's fields,
 * and wires clicks on the city text view to choiceCity. unbind undoes this by nulling each field
 * and detaching the click listener. It can run only once per binding, because a second call finds
 * target already null and throws.
 */
package com.garvoza.client.rentcar.activity;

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

import com.garvoza.client.lib.widget.LetterIndexView;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.rentcar.R;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind clears it; a null value marks the binding as already released.
   */
  private AddressActivity target;

  /**
   * Keeps the city view that got the click listener, so unbind can still detach it after the
   * activity's own field is nulled.
   */
  private View view7f0c0046;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cityLayout = Utils.findRequiredView(source, R.id.city_view, "field 'cityLayout'");
    target.addressLayout = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'rvCity'", RecyclerView.class);
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.city_LetterIndexView, "field 'letterIndexView'", LetterIndexView.class);
    target.myCity = Utils.findRequiredViewAsType(source, R.id.my_city, "field 'myCity'", TextView.class);
    // The city view is both a field and a click source, so it is looked up once as a plain View,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.city, "field 'tvCity' and method 'choiceCity'");
    target.tvCity = Utils.castView(view, R.id.city, "field 'tvCity'", TextView.class);
    view7f0c0046 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls choiceCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceCity();
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'tvCenter'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", MultiStateView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be nulled after
    // this.target is set to null.
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cityLayout = null;
    target.addressLayout = null;
    target.rvCity = null;
    target.letterIndexView = null;
    target.myCity = null;
    target.tvCity = null;
    target.tvCenter = null;
    target.etCity = null;
    target.stateView = null;
    target.rvAddress = null;
    target.etAddress = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep.
    view7f0c0046.setOnClickListener(null);
    view7f0c0046 = null;
  }
}
