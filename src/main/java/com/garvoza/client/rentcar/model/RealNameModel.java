package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.RealNameContract;
import com.garvoza.client.rentcar.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    @Override
    public Observable<PhotoResult> uploadFile(File driverFile, File idCardBackFile, File idCardFrontFile) {

        // concat subscribes to the uploads one after another, so results arrive in driver licence,
        // ID card back, ID card front order. An error stops the uploads that come after it.
        return Observable.concat(
                uploadFile(driverFile),
                uploadFile(idCardBackFile),
                uploadFile(idCardFrontFile)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> realName(String phone, String name, String idCard, String driverNo, String drivingPositiveUrl, String idCardBackUrl, String idCardPositiveUrl) {
        return Api.getInstance().rentService.insertInforMation( phone, name, idCard,driverNo, drivingPositiveUrl, idCardBackUrl, idCardPositiveUrl,Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads a single photo. The result skips sTransformer, so the raw PhotoResult is emitted.
     */
    private Observable<PhotoResult> uploadFile(File photoFile) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), Config.APP_KEY);
        // The part type is always image/jpg. It is sent under the form field photo with the file's
        // own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), photoFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", photoFile.getName(), requestFile);
        return Api.getInstance().photoService.uploadFile(body, part);
    }
}
