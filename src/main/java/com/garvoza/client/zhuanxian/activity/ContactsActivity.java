/*
 * Lets the user pick or type a contact name and phone number and returns them to the caller as
 * RESULT_OK extras under CONTACTS_NAME and CONTACTS_PHONE. initOnCreate loads saved ContactBean
 * records through RxSchedulers.io_main() into the RecyclerView. Tapping a row (onContactClick) or
 * coming back from the contacts picker opened by toContacts (onActivityResult) fills the two
 * fields. ensure() checks the fields, renames or saves a ContactBean, then finishes. mList holds
 * the loaded records that ensure() searches by phone, and mRxManager holds the load subscription
 * until onDestroy.
 */
package com.garvoza.client.zhuanxian.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.rxmvp.RxManager;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.PhoneHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.adapter.ContactAdapter;
import com.garvoza.client.zhuanxian.entry.ContactBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ContactsActivity extends GeneralActivity implements ContactAdapter.OnContactClickListener {
    @BindView(R2.id.activity_contacts)
    View rootView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.edit_name)
    EditText etName;
    @BindView(R2.id.edit_phone)
    EditText etPhone;
    @BindView(R2.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R2.id.state_view)
    MultiStateView multiStateView;

    private ContactAdapter adapter;
    /**
     * Records delivered by the load in initOnCreate; stays null until onNext runs, and ensure()
     * treats null like an empty list.
     */
    private List<ContactBean> mList;
    private RxManager mRxManager;

    /**
     * Used both as the permission request code in toContacts() and as the activity request code
     * for the contacts picker, so onActivityResult can tell the picker's result apart.
     */
    private static final int RQ_READ_CONTACTS = 1;//读取联系人

    /**
     * Result extra keys the caller reads from the Intent passed to setResult in ensure().
     */
    public static final String CONTACTS_NAME = "contacts_name";
    public static final String CONTACTS_PHONE = "contacts_phone";

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.zx_special));

        // Must exist before the load subscription is added to it further down; onDestroy clears
        // it.
        mRxManager = new RxManager();
        etName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContacts.setLayoutManager(layoutManager);
        adapter = new ContactAdapter();
        adapter.setOnContactClickListener(this);
        rvContacts.setAdapter(adapter);

        // Emits only onNext, passing the result of ContactBean.findAllContacts() through
        // unchanged, whether it is null, empty or filled.
        Observable observable = Observable.create(new Observable.OnSubscribe<List<ContactBean>>() {
            @Override
            public void call(Subscriber<? super List<ContactBean>> subscriber) {
                subscriber.onNext(ContactBean.findAllContacts());
            }
        });
        Subscription subscription = observable.compose(RxSchedulers.<List<ContactBean>>io_main()).subscribe(new EObserver<List<ContactBean>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<ContactBean> contactList) {
                mList = contactList;
                // A null or empty result switches the state view to status 10005 and leaves the
                // adapter untouched; otherwise the records are shown.
                if (contactList == null || contactList.isEmpty()) {
                    multiStateView.setStatus(10005);
                } else {
                    adapter.setData(contactList);
                }
            }
        });
        mRxManager.add(subscription);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zx_activity_contacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored, so the fields keep what they held.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        //判断是谁打开的通讯录
        if (requestCode == RQ_READ_CONTACTS) {//从通讯录返回来的，data是被选中的联系人的数据
            //根据uri读取联系人
            PhoneHelper.UserPhone userPhone = PhoneHelper.handleResult(this, resultCode, data);
            // When PhoneHelper.handleResult gives null the user gets a failure toast and the
            // fields are kept.
            if (userPhone == null) {
                MToast.showToast(this, R.string.phone_fail);
            } else {
                etPhone.setText(userPhone.phoneNo);
                etName.setText(userPhone.name);
            }
        }
    }

    @OnClick(R2.id.toolbar_tv_right)
    void ensure() {
        // Name is checked before phone, so with both empty only the name prompt shows;
        // TextUtils.isEmpty lets whitespace-only input through.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MToast.showToast(this, R.string.zx_input_name);
            return;
        }
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MToast.showToast(this, R.string.zx_input_phone);
            return;
        }
        // The loop doesn't stop at the first hit: every loaded record whose phone equals the input
        // gets the new name. Example: records (A, 123) and (B, 456) with input (C, 123) rename A
        // to C and save nothing new; input (C, 789) matches none, so a new record is saved.
        boolean needAdd = true;
        if (mList != null && !mList.isEmpty()) {
            for (ContactBean contactBean : mList) {
                if (TextUtils.equals(contactBean.phone, phone)) {
                    contactBean.updateName(name);
                    needAdd = false;
                }
            }
        }
        if (needAdd) {
            ContactBean contactBean = new ContactBean();
            contactBean.name = name;
            contactBean.phone = phone;
            contactBean.save();
        }
        // The result is set the same way whether a record was renamed or added.
        Intent intent = new Intent();
        intent.putExtra(CONTACTS_NAME, name);
        intent.putExtra(CONTACTS_PHONE, phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.tv_contacts)
    void toContacts() {
        // The picker opens only from onGranted; the denied and rationale cases show messages
        // anchored on rootView instead.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                PhoneHelper.getContacts(ContactsActivity.this, RQ_READ_CONTACTS);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(ContactsActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permission, int requestCode) {
                EMUtil.handleRationale(ContactsActivity.this, rootView, R.string.tips, permission, requestCode);
            }
        }, RQ_READ_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onContactClick(String phone, String name) {
        etPhone.setText(phone);
        etName.setText(name);
    }

    @Override
    protected void onDestroy() {
        // mRxManager is null if initOnCreate never ran; clearing it drops the contact load
        // subscription before the activity goes away.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }
}
