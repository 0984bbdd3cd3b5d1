/*
 * Real-name check: three document photos are uploaded, then the text details and image strings are
 * sent. The view shows loading and success.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.PhotoResult;
import java.io.File;
import rx.Observable;

/**
 * 实名认证
 */
public interface RealNameContract {
    interface RCModel extends BaseModel {
        /**
         * Takes driver, back, then front, the reverse of the presenter's front, back, driver
         * order, so the files must be remapped when passed on.
         */
        Observable<PhotoResult> uploadFile(File driverFile, File idCardBackFile, File idCardFrontFile);
        /**
         * The image fields are strings, so the upload result has to be turned into these values
         * first.
         */
        Observable<Object> realName(String phone, String name, String idcard, String driverNo, String drivingpositive, String idcardback, String idcardpositive);
    }

    interface RCView extends BaseView {
        void showLoading();

        void dismissLoading();

        void uploadSucceed();
    }

    abstract class Presenter extends BasePresenter<RCModel, RCView> {
        /**
         * major, validperiod and nation are not among the model's realName parameters, so they go
         * no further than this call.
         */
        public abstract void realName(File idCardFrontFile, File idCardBackFile, File driverFile, String phone, String name, String idcard, String drivernumber, String major, String validperiod, String nation);
    }
}
