/*
 * Fetches the account items for the stored phone number in pages of ten and passes each page to
 * the view. onStart decrypts the stored phone value with AesUtil, and loadData and refreshData
 * both route to getAccounts, whose observer advances the shared page counter. getAccounts sends
 * nothing until onStart has produced a non-null phone.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.personal.contract.AccountContract;
import com.garvoza.client.personal.entry.AccountItem;

import rx.Observer;

public class AccountPresenter extends AccountContract.Presenter {

    private static final int LIMIT=10;
    private boolean isFirst=true;
    private int mPage=1;
    private String phone;

    @Override
    public void onStart() {
        phone=App.getMyPreferences().getString("phone",null);
        phone= AesUtil.aesDecrypt(phone,AesUtil.KEY);
    }

    @Override
    public void loadData() {
        getAccounts();
    }

    @Override
    public void refreshData() {
        mPage=1;
        getAccounts();
    }

    private void getAccounts(){
        if(phone==null)return;
        mRxManager.add(mModel.getAccounts(phone,mPage,LIMIT).subscribe(new Observer<Page<AccountItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<AccountItem> accountItemPage) {
                if(accountItemPage==null||accountItemPage.content==null){
                    mView.loadFail(isFirst);
                }else {
                    // Pages start at 1. With 25 items, pages 1, 2 and 3 test 10, 20 and 30 against
                    // 25, so only page 3 is flagged as last. The third argument is true only for
                    // page 1.
                    mView.loadSucceed(accountItemPage.content,mPage*LIMIT>=accountItemPage.totalElements,mPage==1);
                    isFirst=false;
                    // The counter is not advanced past the last page, so another loadData requests
                    // that same page again.
                    if(mPage*LIMIT<accountItemPage.totalElements)mPage++;
                }
            }
        }));
    }
}
