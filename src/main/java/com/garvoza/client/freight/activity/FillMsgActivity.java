/*
 * Collects a loading or unloading point for a freight order and returns it to the caller as a
 * WayPoint extra. The caller can pass in an existing WayPoint under WAY_DATA to prefill the form,
 * and a flag under IS_NEED_CONTACT that makes the phone number mandatory. The user can pick a site
 * through ChoiceSiteActivity and pick a contact from the address book once READ_CONTACTS is
 * granted. Both pickers report back through onActivityResult, which updates mWay and the text
 * fields. ensure() copies the typed name and phone into mWay, sets RESULT_OK and finishes.
 */
package com.garvoza.client.freight.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.utils.PermissionUtil;
import com.garvoza.client.lib.utils.PhoneHelper;
import com.garvoza.client.lib.widget.MToast;

public class FillMsgActivity extends GeneralActivity {

    private static final String TAG = "FillMsgActivity";
    /**
     * Request codes that let onActivityResult tell the site picker's result from the contact
     * picker's result.
     */
    private static final int RQ_SITE = 1;
    private static final int RQ_CONTACTS = 2;
    /**
     * Intent extra; when true, confirming with an empty phone field is rejected and a different
     * hint is shown.
     */
    public static final String IS_NEED_CONTACT = "is_need_contact";
    /**
     * 航运模块的数据
     */
    public static final String WAY_DATA = "freight_data";
    @BindView(R2.id.root_view)
    View rootView;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.fre_place)
    TextView tvPlace;
    @BindView(R2.id.edit_fre_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    /**
     * Stays null until the caller passes a WayPoint or the user picks a site, and ensure() refuses
     * to finish while it is null.
     */
    private WayPoint mWay;
    private boolean isNeed;

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_fill_msg;
    }

    @OnClick(R2.id.imv_contact)
    void toContact() {
        // The contact picker only opens from onGranted; a denial or rationale shows a message over
        // rootView instead.
        requestPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onGranted(int requestCode) {
                PhoneHelper.getContacts(FillMsgActivity.this, RQ_CONTACTS);
            }

            @Override
            public void onDenied(int requestCode) {
                EMUtil.handleDenied(FillMsgActivity.this, rootView, R.string.tips2);
            }

            @Override
            public void showRationale(String[] permissions, int requestCode) {
                EMUtil.handleRationale(FillMsgActivity.this, rootView, R.string.tips, permissions, requestCode);
            }
        }, 1, Manifest.permission.READ_CONTACTS);
    }

    @OnClick(R2.id.ll_site)
    void toSite() {
        startActivityForResult(new Intent(this, ChoiceSiteActivity.class), RQ_SITE);
    }

    @OnClick(R2.id.ensure)
    void ensure() {
        // && binds tighter than ||, so this reads as (isNeed && phone empty) || mWay == null. For
        // example, with isNeed false, an empty phone and a site chosen, the form is accepted with
        // an empty phone.
        if (isNeed && TextUtils.isEmpty(etPhone.getText().toString()) || mWay == null) {
            MToast.showToast(this, R.string.hy_fill_hint);
        } else {
            Intent intent = new Intent();
            // The name and phone are written onto the same WayPoint that was received or created
            // here, and that object is then returned.
            mWay.contacts = etName.getText().toString();
            mWay.phone = etPhone.getText().toString();
            intent.putExtra(WAY_DATA, mWay);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.hy_fill_msg));

        isNeed = getIntent().getBooleanExtra(IS_NEED_CONTACT, false);
        if (isNeed) {
            etPhone.setHint(R.string.hy_hint3);
        } else {
            etPhone.setHint(R.string.hy_hint4);
        }

        // Prefilling from a passed WayPoint lets the caller reopen this screen to edit an earlier
        // entry.
        mWay = getIntent().getParcelableExtra(WAY_DATA);
        if (mWay != null) {
            tvPlace.setText(mWay.address);
            etName.setText(mWay.contacts);
            etPhone.setText(mWay.phone);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, of either kind, leaves mWay and the fields unchanged.
        if (resultCode != RESULT_OK) {
            LogUtil.e(TAG, "request fail");
            return;
        }
        if (data == null) {
            LogUtil.e(TAG, "request fail, intent data is null");
            return;
        }

        switch (requestCode) {
            case RQ_SITE:
                // The WayPoint is created lazily the first time a site is picked. It exists even
                // if the Site extra then turns out to be missing.
                if (mWay == null) {
                    mWay = new WayPoint();
                }
                Site site = data.getParcelableExtra("this is site flag");
                if (site != null) {
                    mWay.lat = site.latitude;
                    mWay.lng = site.longitude;
                    // Joins the site name and address with two spaces. For example, a name of Dock
                    // A and an address of 5 Pier Rd give "Dock A  5 Pier Rd".
                    mWay.address = site.name + "  " + site.address;
                    tvPlace.setText(mWay.address);
                }
                break;
            case RQ_CONTACTS:
                // A null result means no usable name or number was read, so the user gets a toast
                // and the fields keep their old text.
                PhoneHelper.UserPhone phone = PhoneHelper.handleResult(this, resultCode, data);
                if (phone == null) {
                    MToast.showToast(this, R.string.phone_fail);
                    return;
                }
                etName.setText(phone.name);
                etPhone.setText(phone.phoneNo);
                break;
        }
    }

}
