/*
 * Binds a coupon code and password to the current user's phone number through the model. It shows
 * a loading state while the request runs, then reports either the error message or a success
 * message and closes the screen.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.contract.BindCouponContract;

import rx.Observer;

public class BindCouponPresenter extends BindCouponContract.Presenter{
    @Override
    public void onStart() {}

    @Override
    public void bindCoupon(String couponCode, String couponPwd) {
        // The phone is read and decrypted on every call rather than cached in onStart.
        String phone= AesUtil.aesDecrypt(App.getMyPreferences().getString("phone",null),AesUtil.KEY);
        // With no phone value the call returns before any loading is shown.
        if(phone==null)return;
        mView.showLoading();
        mRxManager.add(mModel.bindCoupon(phone,couponCode,couponPwd).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoading();
                mView.showMsg(App.getMyString(R.string.p_bind_succeed));
                mView.finishActivity();
            }
        }));
    }
}
