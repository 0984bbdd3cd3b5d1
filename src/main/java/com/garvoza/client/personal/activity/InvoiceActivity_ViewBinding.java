/*
 * Connects InvoiceActivity's toolbar, remark, amount, limit text and button fields to their views.
 * It attaches debounced clicks: the invoice button calls applyForInvoice and the toolbar's right
 * text calls toRecord. unbind clears the fields and removes both listeners.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.personal.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * These two fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131492953;

  private View view2131493332;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.invoice_remark, "field 'etRemark'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_invoice, "field 'etMoney'", EditText.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.invoice_limit, "field 'tvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_invoice, "field 'btnInvoice' and method 'applyForInvoice'");
    // The same view is both the btnInvoice field and the click target; castView checks that it is
    // a Button.
    target.btnInvoice = Utils.castView(view, R.id.btn_invoice, "field 'btnInvoice'", Button.class);
    view2131492953 = view;
    // Debouncing stops a double tap from submitting two invoice applications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyForInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_tv_right, "method 'toRecord'");
    view2131493332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // Calling unbind twice throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etRemark = null;
    target.etMoney = null;
    target.tvLimit = null;
    target.btnInvoice = null;

    view2131492953.setOnClickListener(null);
    view2131492953 = null;
    view2131493332.setOnClickListener(null);
    view2131493332 = null;
  }
}
