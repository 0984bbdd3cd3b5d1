/*
 * Submits real-name verification in two steps. First the three photo files are uploaded; once
 * three upload results have arrived, their URLs are sent with the identity fields in the realName
 * request. resultList collects the upload results between the two steps and is cleared at the
 * start of each attempt. The loading indicator stays up across both requests and is dismissed by
 * an error in the first step or by the outcome of the second.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.RealNameContract;
import com.garvoza.client.rentcar.entry.PhotoResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RealNamePresenter extends RealNameContract.Presenter {

    private List<PhotoResult> resultList = new ArrayList<>();

    @Override
    public void onStart() {

    }

    @Override
    public void realName(File idCardFrontFile, File idCardBackFile, File driverFile,
                         final String phone, final String name, final String idcard,
                         final String drivernumber, final String major, final String validperiod,
                         final String nation) {
        // All three files are required; if any is null the call returns before loading is shown.
        if (driverFile == null || idCardBackFile == null || idCardFrontFile == null) {
            return;
        }
        resultList.clear();
        mView.showLoading();
        mRxManager.add(mModel
                .uploadFile(driverFile, idCardBackFile, idCardFrontFile)
                .subscribe(new EObserver<PhotoResult>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(PhotoResult photoResult) {
                        resultList.add(photoResult);
                        // Results are read by arrival position: the first as the driving photo,
                        // the second as the ID card back and the third as the front. This is the
                        // order in which the files are passed to uploadFile, so it relies on the
                        // uploads reporting in that order.
                        if(resultList.size() == 3){
                            String drivingpositive = resultList.get(0).url;
                            String idcardback = resultList.get(1).url;
                            String idcardpositive = resultList.get(2).url;
                            realName(phone,name,idcard,drivernumber,drivingpositive,
                                    idcardback,idcardpositive);
                        }
                    }
                }));
    }

    private void realName(String phone, String name, String idcard, String drivernumber,
                          String drivingpositive, String idcardback, String idcardpositive){
        mRxManager.add(mModel
                .realName(phone,name,idcard,drivernumber,drivingpositive
                        ,idcardback, idcardpositive)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object object) {
                        // Any emitted value counts as success; its content is not read.
                        mView.dismissLoading();
                        mView.uploadSucceed();
                    }
                }));
    }
}
