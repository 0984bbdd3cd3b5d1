/*
 * Shows the member's profile (head image, name with gender, car id, emergency contact and usual
 * destination) and opens a separate screen to edit each field. The profile comes from the
 * "pMember" parcelable extra of the launching intent and fills the views once in initOnCreate.
 * Tapping the head opens the photo picker with a square crop, and onActivityResult passes the
 * returned file to the presenter's uploadPhoto. showLoading, dismissLoading, updatePhoto and
 * showMsg are the view side of the contract, and the loading dialog is built once and reused.
 */
package com.garvoza.client.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.lib.widget.CircleImageView;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.contract.ThePersonalDataContract;
import com.garvoza.client.personal.model.ThePersonalDataModel;
import com.garvoza.client.personal.presenter.ThePersonalDataPresenter;

import java.io.File;

import me.iwf.photopicker.PhotoPicker;

/**
 * 个人资料界面
 */
public class ThePersonalDataActivity extends MVPActivity<ThePersonalDataPresenter, ThePersonalDataModel> implements ThePersonalDataContract.TView {
    private final static String TAG = "ThePersonalDataActivity";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.imv_head)
    CircleImageView headImv;
    @BindView(R2.id.pd_name)
    TextView tvName;
    @BindView(R2.id.pd_car_number)
    TextView tvCarNumber;
    @BindView(R2.id.pd_contacts)
    TextView tvContacts;
    @BindView(R2.id.pd_destination)
    TextView tvDestination;

    /**
     * Stays null until the first showLoading call; while it is null, dismissLoading does nothing.
     */
    private LoadingDialog uploadDialog;

    @OnClick(R2.id.imv_head)
    void choicePic(){
        // Picks one photo with no preview and forces a 1:1 crop; the result arrives in
        // onActivityResult with request code 101.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setPreviewEnabled(false)
                .setCrop(true)
                .setCropXY(1,1)
                .setCropColors(R.color.colorPrimaryDark,R.color.colorPrimaryDark)
                .start(this);
    }
    @OnClick(R2.id.pd_tv1)
    void toName(){
        startActivity(new Intent(this,NameActivity.class));
    }
    @OnClick(R2.id.pd_tv2)
    void toCarNum(){
        startActivity(new Intent(this,LicenseNumActivity.class));
    }
    @OnClick(R2.id.pd_tv3)
    void toContacts(){
        startActivity(new Intent(this,ContactActivity.class));
    }
    @OnClick(R2.id.pd_tv4)
    void toDestination(){
        startActivity(new Intent(this,DestinationActivity.class));
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_person_data));

        // Null when the extra is missing, in which case showMemberInfo leaves the views as laid
        // out.
        Member member = getIntent().getParcelableExtra("pMember");
        showMemberInfo(member);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_the_personal_data;
    }

    private void showMemberInfo(Member member){
        if (member != null){
            Glide.with(this)
                    .load(member.memberHead)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(headImv);
            // Name and gender are joined by two spaces; string concatenation turns a null field
            // into the text "null".
            tvName.setText(member.memberName + "  " + member.memberGender);
            tvCarNumber.setText(member.memberCarId);
            // The contact name is wrapped in parentheses and put before the phone, e.g. memberEcn
            // "A" and memberEcp "555" give "(A)555"; an empty name gives just "555".
            String contact = TextUtils.isEmpty(member.memberEcn) ? "" : ("(" + member.memberEcn + ")");
            tvContacts.setText(contact + member.memberEcp);
            tvDestination.setText(member.memberUsual);
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        // Returns early so no dialog is shown on a window that is closing.
        if (isFinishing())
            return;

        if (uploadDialog == null)
            uploadDialog = new LoadingDialog(this, getString(R.string.upload));
        if (!uploadDialog.isShowing() && !isFinishing())
            uploadDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (uploadDialog != null && !isFinishing())
            uploadDialog.dismiss();
    }

    @Override
    public void updatePhoto(File photo) {
        // A null file leaves the current head image unchanged.
        if (photo != null){
            Glide.with(this)
                    .load(photo)
                    .placeholder(R.mipmap.default_head)
                    .dontAnimate()
                    .into(headImv);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: cropped photo returned by the picker
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Runs only on RESULT_OK, so a cancelled picker uploads nothing; the cropped file path
            // is read from the "CAMEAR_PATH" extra.
            mPresenter.uploadPhoto(new File(data.getStringExtra("CAMEAR_PATH")));
        }
    }

}
