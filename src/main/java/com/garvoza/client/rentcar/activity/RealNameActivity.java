/*
 * Collects a renter's name, ID number, licence number and three cropped photos, checks them, and
 * passes them with the stored phone to the presenter. Each photo tap records its slot in
 * requestImageCode before starting the picker. The result handler reads that field to choose which
 * file and preview to fill, so a pick fills only the slot that was tapped last. commit stops at
 * the first failed check and shows a toast. The success callback shows a message and closes the
 * screen.
 */
package com.garvoza.client.rentcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.IdUtils;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.contract.RealNameContract;
import com.garvoza.client.rentcar.model.RealNameModel;
import com.garvoza.client.rentcar.presenter.RealNamePresenter;

import java.io.File;

import me.iwf.photopicker.PhotoPicker;

public class RealNameActivity extends MVPActivity<RealNamePresenter, RealNameModel> implements RealNameContract.RCView {

    /**
     * Slot codes kept in requestImageCode; they are compared only in handleImageResult and are
     * never passed to the picker.
     */
    private static final int REQUEST_CAR = 3;
    private static final int REQUEST_REVERSE = 2;
    private static final int REQUEST_FRONT = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_id)
    EditText etId;

    @BindView(R.id.et_driver)
    EditText etDriver;

    /**
     * Each stays null until a photo is picked for its slot, and commit refuses to submit while any
     * of them is null. A new pick for the same slot replaces the file.
     */
    private File idCardFrontFile;
    private File idCardBackFile;
    private File driverFile;

    @BindView(R.id.imv_front)
    ImageView imvFront;

    @BindView(R.id.imv_reverse)
    ImageView imvReverse;

    @BindView(R.id.imv_car)
    ImageView imvCar;

    @OnClick(R.id.imv_front)
    void front() {
        requestImageCode = REQUEST_FRONT;
        // Both ID card sides are cropped to 400 by 300; the licence photo uses 600 by 400.
        takePhoto(400, 300);
    }

    @OnClick(R.id.imv_reverse)
    void reverse() {
        requestImageCode = REQUEST_REVERSE;
        takePhoto(400, 300);
    }

    @OnClick(R.id.imv_car)
    void carPhoto() {
        requestImageCode = REQUEST_CAR;
        takePhoto(600, 400);
    }

    @OnClick(R.id.tv_commit)
    void commit() {
        // Text is used as entered. TextUtils.isEmpty rejects only null or zero-length values, so a
        // field holding only spaces counts as filled.
        String name = etName.getText().toString();
        String idNum = etId.getText().toString();
        String driverNo = etDriver.getText().toString();
        // The stored phone is read encrypted and decrypted with AesUtil.KEY. A missing entry
        // yields the empty default.
        String s = App.getMyPreferences().getString("phone", "");
        String phone = AesUtil.aesDecrypt(s, AesUtil.KEY);
        // Checks run in this order: name, ID number present, ID number format through IdUtils,
        // licence number, then the front, back and licence photos. Only the first failure is
        // shown.
        if (TextUtils.isEmpty(name)) {
            MToast.showToast(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            MToast.showToast(this, "请输入身份证号");
            return;
        }
        if (!IdUtils.isIdNum(idNum)) {
            MToast.showToast(this, "身份证号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(driverNo)) {
            MToast.showToast(this, "请输入驾驶证号");
            return;
        }
        if (idCardFrontFile == null) {
            MToast.showToast(this, "未上传身份证正面照");
            return;
        }
        if (idCardBackFile == null) {
            MToast.showToast(this, "未上传身份证反面照");
            return;
        }
        if (driverFile == null) {
            MToast.showToast(this, "未上传驾驶证");
            return;
        }
        // The last three arguments are always passed as empty strings.
        mPresenter.realName(idCardFrontFile, idCardBackFile, driverFile, phone, name, idNum, driverNo, "", "", "");
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.rent_real_name));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_real_name;
    }

    /**
     * Picks one photo with preview turned off and crops it to x by y, using colorPrimaryDark for
     * both crop colours. The result arrives in onActivityResult.
     */
    private void takePhoto(int x, int y) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setPreviewEnabled(false)
                .setCrop(true)//设置为截取图片
                .setCropXY(x, y)//设置截取图片的尺寸
                .setCropColors(R.color.colorPrimaryDark, R.color.colorPrimaryDark)
                .start(this);
    }

    /**
     * Shared between the tap handlers and handleImageResult. It is zero until the first tap, and
     * zero matches no case, so no slot is filled.
     */
    private int requestImageCode;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity still gets its own result handling.
        super.onActivityResult(requestCode, resultCode, data);
        // request code used by the photo picker
        if (requestCode == 101) {
            handleImageResult(requestCode, resultCode, data);
        }
    }

    private void handleImageResult(int requestCode, int resultCode, Intent data) {
        File file = null;
        ImageView imageView = null;
        // A cancelled pick or missing data leaves every file and preview unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestImageCode) {
                    case REQUEST_FRONT:
                        imageView = imvFront;
                        // The path comes from the "CAMEAR_PATH" extra. If that extra is missing,
                        // new File receives null and throws NullPointerException.
                        idCardFrontFile = new File(data.getStringExtra("CAMEAR_PATH"));
                        file = idCardFrontFile;
                        break;
                    case REQUEST_REVERSE:
                        imageView = imvReverse;
                        idCardBackFile = new File(data.getStringExtra("CAMEAR_PATH"));
                        file = idCardBackFile;
                        break;
                    case REQUEST_CAR:
                        imageView = imvCar;
                        driverFile = new File(data.getStringExtra("CAMEAR_PATH"));
                        file = driverFile;
                        break;
                }
                // imageView stays null when requestImageCode matches no slot, so no preview is
                // loaded.
                if (imageView != null) {
                    // dontAnimate makes Glide show the picked image at once, without its fade-in.
                    Glide.with(RealNameActivity.this).load(file).dontAnimate().into(imageView);
                }
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void uploadSucceed() {
        // finish closes the form once the upload has succeeded.
        MToast.showToast(this, R.string.rent_upload_succeed);
        finish();
    }
}
