/*
 * Binds SetUpActivity: three fields are looked up and stored on the activity, and ten clickable
 * rows are each found by id and wired to one handler method. unbind reverses every step.
 */
package com.garvoza.client.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvoza.client.personal.R;

public class SetUpActivity_ViewBinding implements Unbinder {
    private SetUpActivity target;

    /**
     * One reference per wired row, kept only so unbind can detach its listener. Each must be set
     * in the constructor, or unbind fails on null.
     */
    private View loginOutView;
    private View inviteView;
    private View agreementView;
    private View priceView;
    private View languageView;
    private View updateView;
    private View aboutUsView;
    private View suggestionView;
    private View psView;
    private View hotLineView;

    @UiThread
    public SetUpActivity_ViewBinding(SetUpActivity target) {
        // The decor view is the root, so binding must come after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetUpActivity_ViewBinding(final SetUpActivity target, View source) {
        this.target = target;

        // Lookups throw when an id is absent, quoting the field name. rootView is found without a
        // type check because the field is a plain View.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.activity_set_up, "field 'rootView'");

        // view is reused for each row: it is found, stored in the row's own field, then given a
        // debouncing listener that calls the matching handler.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'loginOut'");
        loginOutView = view;
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOut();
            }
        });

        view = Utils.findRequiredView(source, R.id.invite, "method 'inviteFriend'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteFriend();
            }
        });

        view = Utils.findRequiredView(source, R.id.set_agreement, "method 'toAgreement'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAgreement();
            }
        });

        view = Utils.findRequiredView(source, R.id.set_price, "method 'toPrice'");
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrice();
            }
        });

        view = Utils.findRequiredView(source, R.id.p_language, "method 'toLanguage'");
        languageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLanguage();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_update, "method 'checkUpdate'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkUpdate();
            }
        });

        view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUs();
            }
        });

        view = Utils.findRequiredView(source, R.id.suggestion, "method 'toSuggestion'");
        suggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSuggestion();
            }
        });

        view = Utils.findRequiredView(source, R.id.ps, "method 'toPs'");
        psView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPs();
            }
        });

        // The hotline row calls callPhone, which reads the number from tvPhone, bound above.
        view = Utils.findRequiredView(source, R.id.tv_hot_line, "method 'callPhone'");
        hotLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetUpActivity target = this.target;
        // A second unbind throws here. The target reference is dropped before its fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbar = null;
        target.tvPhone = null;
        target.rootView = null;

        // For each of the ten rows, the listener is removed before its reference is dropped.
        loginOutView.setOnClickListener(null);
        loginOutView = null;

        inviteView.setOnClickListener(null);
        inviteView = null;

        agreementView.setOnClickListener(null);
        agreementView = null;

        priceView.setOnClickListener(null);
        priceView = null;

        languageView.setOnClickListener(null);
        languageView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        aboutUsView.setOnClickListener(null);
        aboutUsView = null;

        suggestionView.setOnClickListener(null);
        suggestionView = null;

        psView.setOnClickListener(null);
        psView = null;

        hotLineView.setOnClickListener(null);
        hotLineView = null;
    }
}
