/*
 * Edits the user's name and the form of address chosen by gender. The ensure menu item triggers
 * updateNameGender, which checks the name, maps the checked radio button to a title and sends both
 * through NameModel. mRxManager holds the request until onDestroy clears it, and a successful save
 * closes both this screen and ThePersonalDataActivity.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;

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
import com.garvoza.client.personal.model.NameModel;

public class NameActivity extends GeneralActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.rg_gender)
    RadioGroup rgGender;

    private NameModel mModel = new NameModel();
    private RxManager mRxManager;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_your_name2));
        // EmojiWatcher watches the name field as the user types.
        etName.addTextChangedListener(new EmojiWatcher(etName));
        mRxManager = new RxManager();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_name;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.name, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ensure) {
            updateNameGender();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateNameGender() {

        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            // An empty name, such as a cleared field, shows this toast and sends nothing.
            MToast.showToast(this, "昵称不能为空");
            return;
        }
        int rId = rgGender.getCheckedRadioButtonId();
        String gender;
        // Only rb_man maps to 先生. Any other id maps to 女士, including -1 when nothing is checked,
        // so an untouched group sends 女士.
        if (rId == R.id.rb_man)
            gender = "先生";
        else
            gender = "女士";
        mRxManager.add(mModel.updateNameGender(name, gender)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading indicator is dismissed and the error text is
                        // shown; the screen stays open.
                        loadingDismiss();
                        MToast.showToast(NameActivity.this, ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        MToast.showToast(NameActivity.this, getString(R.string.p_update_succeed));
                        // After a save, ThePersonalDataActivity is finished as well as this
                        // screen.
                        ActivityManager.getInstance().finishActivity(ThePersonalDataActivity.class);
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Guarded because mRxManager is only created in initOnCreate.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }
}
