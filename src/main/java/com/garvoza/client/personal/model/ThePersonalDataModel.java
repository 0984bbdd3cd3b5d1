/*
 * Uploads a photo file for the logged-in user as a multipart request. The phone is decrypted from
 * preferences and signed with the app key and timestamp. Each text field is wrapped as its own
 * RequestBody part beside the image, and the upload runs on the IO scheduler and reports on the
 * Android main thread.
 */
package com.garvoza.client.personal.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.personal.api.Api;
import com.garvoza.client.personal.contract.ThePersonalDataContract;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThePersonalDataModel implements ThePersonalDataContract.TModel {
    @Override
    public Observable<Object> uploadPhoto(File photo) {
        String phone = AesUtil.aesDecrypt(App.getMyPreferences().getString("phone", null), AesUtil.KEY);
        String appKey = Config.APP_KEY;
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signing order is app key, timestamp, phone, unlike the other getToken calls in these
        // models, which start with the phone or member id; the parts themselves are passed phone
        // first.
        String token = SecurityUtils.getToken(appKey, timestamp, phone, "YOUR_DJ_PRIVATE_KEY");
        RequestBody phoneBody = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
        RequestBody timestampBody = RequestBody.create(MediaType.parse("multipart/form-data"), timestamp);
        RequestBody appKeyBody = RequestBody.create(MediaType.parse("multipart/form-data"), appKey);
        RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), token);
        //申请图片形式提交
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), photo);
        // The file goes in the "photo" form field under its own file name, with the type image/jpg
        // set for every file.
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", photo.getName(), requestBody);
        return Api.getInstance().djService.uploadPhoto(phoneBody, timestampBody, appKeyBody, tokenBody, part)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
