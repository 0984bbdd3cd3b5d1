/*
 * Connects ContactsActivity's bound fields and click handlers to views in its layout, and undoes
 * that in unbind(). The constructors look up each required view by id, store it in the activity's
 * fields, then attach click listeners that call ensure() and toContacts(). unbind() works only
 * once: it nulls the target first, so a second call throws IllegalStateException, then clears the
 * fields and removes both listeners.
 */
package com.garvoza.client.zhuanxian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanxian.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    private ContactsActivity target;

    /**
     * Views carrying the two click listeners, kept so unbind() can detach them.
     */
    private View view2131493257;
    private View view2131493275;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field when the id is absent, so a
        // layout that drops any of these views breaks binding.
        target.rootView = Utils.findRequiredView(source, R.id.activity_contacts, "field 'rootView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'etPhone'", EditText.class);
        target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'multiStateView'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_tv_right, "method 'ensure'");
        view2131493257 = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap
        // doesn't run ensure() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ensure();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contacts, "method 'toContacts'");
        view2131493275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toContacts();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's fields lets its views be released even if this object outlives
        // them.
        target.rootView = null;
        target.toolbar = null;
        target.etName = null;
        target.etPhone = null;
        target.rvContacts = null;
        target.multiStateView = null;

        view2131493257.setOnClickListener(null);
        view2131493257 = null;
        view2131493275.setOnClickListener(null);
        view2131493275 = null;
    }
}
