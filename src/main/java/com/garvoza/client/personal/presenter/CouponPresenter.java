/*
 * Pages through the current user's coupons ten at a time, using a zero-based page counter. onStart
 * decrypts the stored phone value. loadData continues from the current page and refreshData first
 * resets it to 0; both go through getCoupons, whose observer reports success or failure to the
 * view and advances the counter.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.personal.contract.CouponContract;
import com.garvoza.client.personal.entry.Coupon;

import rx.Observer;

public class CouponPresenter extends CouponContract.Presenter {

    private static final int LIMIT=10;
    private boolean isFirst=true;
    private int mPage=0;
    private String phone;

    @Override
    public void onStart() {
        phone=App.getMyPreferences().getString("phone",null);
        phone= AesUtil.aesDecrypt(phone,AesUtil.KEY);
    }

    @Override
    public void loadData() {
        getCoupons();
    }

    @Override
    public void refreshData() {
        mPage=0;
        getCoupons();
    }

    private void getCoupons(){
        if(phone==null)return;
        mRxManager.add(mModel.getCoupons(phone,mPage,LIMIT).subscribe(new Observer<Page<Coupon>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<Coupon> couponPage) {
                if(couponPage==null||couponPage.content==null){
                    mView.loadFail(isFirst);
                }else {
                    // With zero-based pages, page n ends at n*10+10. For 25 items, pages 0, 1 and
                    // 2 end at 10, 20 and 30, so page 2 is the only one flagged as last.
                    mView.loadSucceed(couponPage.content,mPage*LIMIT+LIMIT>=couponPage.totalElements,mPage==0);
                    // Once any page has loaded, later failures pass false to loadFail, including
                    // after refreshData.
                    isFirst=false;
                    if(mPage*LIMIT+LIMIT<couponPage.totalElements)mPage++;
                }
            }
        }));
    }
}
