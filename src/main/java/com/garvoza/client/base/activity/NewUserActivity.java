/*
 * Collects a new user's name, an optional introducer and a gender choice, and hands them back to
 * the caller as an activity result. Pressing the ensure button checks the name first. It then
 * either asks whether to go on without an introducer or checks the introducer over the network.
 * Every path that finishes goes through complete(), which packs the name, the introducer and the
 * gender string set by the radio group into the result Intent. The network subscription is kept in
 * mRxManager, which onDestroy clears.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.api.Api;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.MsgDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewUserActivity extends GeneralActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R2.id.toolbar)
    Toolbar     toolbar;
    @BindView(R2.id.rg_gender)
    RadioGroup  gender;        // 称呼的性别
    @BindView(R2.id.et_name)
    EditText    etName;        // 输入的姓名
    @BindView(R2.id.et_introducer)
    EditText    etIntroducer;  // 介绍,邀请人
    /**
     * Stays null until a radio button is checked; onCheckedChanged sets "0" for rb_man and "1" for
     * rb_madam, and any other id leaves it as it was.
     */
    private String      isMadam;       // 是否是女士

    private RxManager mRxManager;

    @OnClick(R2.id.btn_ensure)
    void ensure() {
        final String name = etName.getText().toString();
        // An empty name stops here with a toast, and nothing is sent or returned.
        if (TextUtils.isEmpty(name)) {
            MToast.showToast(this, R.string.fill_name);
            return;
        }

        String introducer = etIntroducer.getText().toString();
        if (TextUtils.isEmpty(introducer)) {
            // With no introducer the user must confirm: yes completes with a null introducer, and
            // no only closes the dialog so the field can still be filled in.
            new MsgDialog.Builder(this)
                    .setTitle(R.string.tips3)
                    .setMessage(R.string.no_introducer)
                    .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            complete(name, null);
                        }
                    })
                    .setNegativeButton(R.string.no, new MsgDialog.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    })
                    .create().show();
            return;
        }

        checkIntroducer(introducer);
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        mRxManager = new RxManager();
        setToolbar(toolbar, getString(R.string.fill_nickname));
        gender.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_user;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_man) {
            isMadam = "0";
        } else if (checkedId == R.id.rb_madam) {
            isMadam = "1";
        }
    }

    /**
     * Sets RESULT_OK with extras name, introducer and gender. The introducer is null when none was
     * given or accepted, and gender is null if no radio button was checked. It then finishes,
     * running any exit transition first.
     */
    private void complete(final String name, final String introducer) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("introducer", introducer);
        intent.putExtra("gender", isMadam);
        setResult(RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    private void checkIntroducer(@NonNull final String introducer) {
        // ensure() only calls this with non-empty text, so this branch just completes without an
        // introducer.
        if (TextUtils.isEmpty(introducer)) {
            complete(etName.getText().toString(), null);
            return;
        }

        // One millisecond timestamp string feeds both the token and the request, so the two carry
        // the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SecurityUtils.getToken(introducer, Config.APP_KEY, timestamp, "YOUR_APP_SECRET");

        // Work runs on the io scheduler and results come back on the main thread, so the callbacks
        // below can read views and finish the activity.
        Observable<String> observable = Api.getInstance().djService
                .checkIntroducer(introducer, Config.APP_KEY, timestamp, token)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
        mRxManager.add(observable.subscribe(new EObserver<String>() {

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed check does not block sign-up: the activity completes with no
                // introducer.
                complete(etName.getText().toString(), null);
            }

            @Override
            public void onNext(String response) {
                if (isFinishing()) return;
                // Only the exact string "false" counts as an unknown introducer. Any other
                // response accepts it, re-reading the field as it stands when the answer arrives.
                if (TextUtils.equals(response, "false")) {
                    showNoSuchIntroducer();
                } else {
                    complete(etName.getText().toString(), etIntroducer.getText().toString());
                }
            }
        }));

    }

    // 无相应邀请人弹窗提示
    private void showNoSuchIntroducer() {
        // The response can arrive after the activity has begun finishing, and the dialog is then
        // skipped.
        if (isFinishing()) {
            return;
        }

        new MsgDialog.Builder(this)
                .setTitle(R.string.tips3)
                .setMessage(R.string.no_exist_introducer)
                .setPositiveButton(R.string.yes, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        complete(etName.getText().toString(), null);
                    }
                })
                .setNegativeButton(R.string.no, new MsgDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .create().show();
    }

    @Override
    protected void onDestroy() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }
}
