/*
 * Edits the car licence number. The user types it and taps the ensure menu item, and the number is
 * sent through LicenseNumModel. The request is added to mRxManager, which onDestroy clears. On
 * success this screen closes together with ThePersonalDataActivity.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.widget.EmojiWatcher;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.model.LicenseNumModel;

public class LicenseNumActivity extends GeneralActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et_license)
    EditText etLicense;

    private LicenseNumModel mModel = new LicenseNumModel();
    private RxManager mRxManager;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_license));
        // EmojiWatcher is attached to the field, so all typed input passes through it.
        etLicense.addTextChangedListener(new EmojiWatcher(etLicense));
        mRxManager = new RxManager();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_license_num;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the menu resource called name; only its ensure item is handled here, and every
        // other item goes to the superclass.
        getMenuInflater().inflate(R.menu.name, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ensure) {
            updateCarNumber();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateCarNumber() {
        String number = etLicense.getText().toString();
        // Empty text, such as a cleared field, stops here with a toast and sends nothing.
        // Whitespace alone is not empty, so it is sent.
        if (TextUtils.isEmpty(number)) {
            MToast.showToast(this, R.string.p_input_empty);
            return;
        }
        mRxManager.add(mModel.updateCarNumber(number)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the message; the screen stays open so the user can
                        // try again.
                        MToast.showToast(LicenseNumActivity.this, ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        MToast.showToast(LicenseNumActivity.this, getString(R.string.p_update_succeed));
                        // ActivityManager is asked to finish ThePersonalDataActivity before this
                        // screen finishes itself.
                        ActivityManager.getInstance().finishActivity(ThePersonalDataActivity.class);
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // mRxManager is null until initOnCreate runs, hence the check.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }
}
