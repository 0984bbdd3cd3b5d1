/*
 * Binds the views of a FeeDetailsActivity layout into the activity's fields and connects two
 * clickable views to its showDay and ensure methods. The constructor looks up each required view
 * under a root view, which defaults to the window's decor view, and casts it to the field's type.
 * The rent fee text is both a field and a click target, so it is looked up once and used for both.
 * unbind nulls every field it set, removes both listeners and throws if it is called a second
 * time.
 */
package com.garvoza.client.rentcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.rentcar.R;

public class FeeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FeeDetailsActivity target;

  /**
   * References kept only so that unbind can detach the two click listeners.
   */
  private View rentMoneyView;
  private View zuEnsureView;

  @UiThread
  public FeeDetailsActivity_ViewBinding(FeeDetailsActivity activity) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FeeDetailsActivity_ViewBinding(final FeeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes these lookups fail, so the layout must hold
    // every id bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFee1 = Utils.findRequiredViewAsType(source, R.id.rv_fee1, "field 'rvFee1'", RecyclerView.class);
    target.tvBasicPremium = Utils.findRequiredViewAsType(source, R.id.tv_basicPremium, "field 'tvBasicPremium'", TextView.class);
    target.tvBasicPremium2 = Utils.findRequiredViewAsType(source, R.id.tv_basicPremium2, "field 'tvBasicPremium2'", TextView.class);
    target.tvCounterFee = Utils.findRequiredViewAsType(source, R.id.tv_counterFee, "field 'tvCounterFee'", TextView.class);
    target.tvCounterFee2 = Utils.findRequiredViewAsType(source, R.id.tv_counterFee2, "field 'tvCounterFee2'", TextView.class);
    target.tvIllegalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_illegalDeposit, "field 'tvIllegalDeposit'", TextView.class);
    target.tvPregrant = Utils.findRequiredViewAsType(source, R.id.tv_pregrant, "field 'tvPregrant'", TextView.class);
    // One lookup serves both the tvRentMoney field and the showDay handler. castView only checks
    // the type of the view already found, with no second search.
    view = Utils.findRequiredView(source, R.id.tv_rent_money, "field 'tvRentMoney' and method 'showDay'");
    target.tvRentMoney = Utils.castView(view, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    rentMoneyView = view;
    // Debouncing drops a second click that arrives before the first is handled, so a double tap
    // toggles the calendar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDay();
      }
    });
    target.tvTakeCar = Utils.findRequiredViewAsType(source, R.id.tv_take_car, "field 'tvTakeCar'", TextView.class);
    target.tvBackFee = Utils.findRequiredViewAsType(source, R.id.tv_back_fee, "field 'tvBackFee'", TextView.class);
    target.tvSiteShop = Utils.findRequiredViewAsType(source, R.id.tv_site_shop, "field 'tvSiteShop'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvPreMoney = Utils.findRequiredViewAsType(source, R.id.pre_money, "field 'tvPreMoney'", TextView.class);
    // The calendar panel is kept as a plain View because showDay only changes its visibility.
    target.calendarView = Utils.findRequiredView(source, R.id.rent_calendar, "field 'calendarView'");
    target.rentVp = Utils.findRequiredViewAsType(source, R.id.rent_vp, "field 'rentVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.zu_ensure, "method 'ensure'");
    zuEnsureView = view;
    // Tapping zu_ensure runs ensure, which submits the order; debouncing keeps a fast double tap
    // from submitting twice.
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
    FeeDetailsActivity target = this.target;
    // Prevents a second unbind from dereferencing the listener fields after they have been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed with the layout even while the activity object is
    // still referenced.
    target.toolbar = null;
    target.rvFee1 = null;
    target.tvBasicPremium = null;
    target.tvBasicPremium2 = null;
    target.tvCounterFee = null;
    target.tvCounterFee2 = null;
    target.tvIllegalDeposit = null;
    target.tvPregrant = null;
    target.tvRentMoney = null;
    target.tvTakeCar = null;
    target.tvBackFee = null;
    target.tvSiteShop = null;
    target.tvTotal = null;
    target.tvPreMoney = null;
    target.calendarView = null;
    target.rentVp = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    rentMoneyView.setOnClickListener(null);
    rentMoneyView = null;
    zuEnsureView.setOnClickListener(null);
    zuEnsureView = null;
  }
}
