/*
 * Handles two invoice actions for a given phone number: fetching a limit amount that the view
 * shows through setLimitMoney, and submitting an application. Each call shows loading, calls the
 * model and reports errors through the view. An empty phone makes either call return at once.
 */
package com.garvoza.client.personal.presenter;

import android.text.TextUtils;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.personal.contract.InvoiceContract;

import rx.Observer;

public class InvoicePresenter extends InvoiceContract.Presenter {

    @Override
    public void onStart(){}

    @Override
    public void getLimit(String phone) {
        if(TextUtils.isEmpty(phone))return;
        mView.showLoading();
        mRxManager.add(mModel.getLimit(phone).subscribe(new Observer<Double>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
                // On failure, as with a null value, the limit shown is 0.
                mView.setLimitMoney(0);
            }

            @Override
            public void onNext(Double aDouble) {
                mView.dismissLoading();
                if (aDouble == null) {
                    mView.setLimitMoney(0);
                } else {
                    mView.setLimitMoney(CommonUtil.df(aDouble, 1));
                }
            }
        }));
    }

    @Override
    public void applyForInvoice(String phone, double amount, String remark) {
        if(TextUtils.isEmpty(phone))return;
        mView.showLoading();
        // The amount and remark are passed on as given, without checks here.
        mRxManager.add(mModel.applyForInvoice(phone,amount,remark).subscribe(new Observer<Object>() {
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
                // Success is handed to applySucceed. dismissLoading is called here only on the
                // error path.
                mView.applySucceed();
            }
        }));
    }
}
