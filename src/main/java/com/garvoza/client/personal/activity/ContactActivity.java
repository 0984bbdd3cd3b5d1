/*
 * Edits the emergency contact. The menu's ensure item checks both fields and sends them through
 * ContactModel. On success it closes ThePersonalDataActivity and then this screen. The request's
 * subscription is kept in an RxManager, which onDestroy clears.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.model.ContactModel;

/**
 * 紧急联系人: name and phone of the emergency contact.
 */
public class ContactActivity extends GeneralActivity {
    private EditText etEcn, etEcp;
    /**
     * Both are created with the activity; each request's subscription goes into mRxManager.
     */
    private ContactModel mModel = new ContactModel();
    private RxManager mRxManager = new RxManager();

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_contact));
        etEcn = findViewById(R.id.et_ecn);
        etEcp = findViewById(R.id.et_ecp);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.name, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, home included, gets the default handling.
        if (item.getItemId() != R.id.ensure) return super.onOptionsItemSelected(item);
        String ecn = etEcn.getText().toString(), ecp = etEcp.getText().toString();
        // Both fields are required; true is still returned, so the tap counts as handled even when
        // nothing is sent.
        if (TextUtils.isEmpty(ecn) || TextUtils.isEmpty(ecp)) {
            MToast.showToast(this, R.string.p_input_empty);
            return true;
        }
        // The subscription is held in mRxManager, which onDestroy clears.
        mRxManager.add(mModel.updateEcnEcp(ecn, ecp).subscribe(new EObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                MToast.showToast(ContactActivity.this, ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                MToast.showToast(ContactActivity.this, getString(R.string.p_update_succeed));
                // Finishes the personal data screen by class through the app's activity stack, and
                // then finishes this one.
                ActivityManager.getInstance().finishActivity(ThePersonalDataActivity.class);
                finish();
            }
        }));
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy().
        mRxManager.clear();
        super.onDestroy();
    }
}
