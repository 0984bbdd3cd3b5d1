/*
 * Pages through the current user's invoice records ten at a time, using a zero-based counter.
 * onStart decrypts the stored phone value. loadData and refreshData both call getRecord;
 * refreshData resets the counter first. Nothing is requested until onStart has produced a non-null
 * phone.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.personal.contract.InvoiceRecordContract;
import com.garvoza.client.personal.entry.InvoiceItem;

import rx.Observer;

public class InvoiceRecordPresenter extends InvoiceRecordContract.Presenter {

    private static final int LIMIT=10;
    private boolean isFirst=true;
    private int mPage=0;
    private String phone;

    @Override
    public void loadData() {
        getRecord();
    }

    @Override
    public void refreshData() {
        mPage=0;
        getRecord();
    }

    @Override
    public void onStart() {
        phone= App.getMyPreferences().getString("phone",null);
        phone= AesUtil.aesDecrypt(phone,AesUtil.KEY);
    }

    private void getRecord(){
        if(phone==null)return;
        mRxManager.add(mModel.getInvoiceRecord(phone,mPage,LIMIT).subscribe(new Observer<Page<InvoiceItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<InvoiceItem> invoiceItemPage) {
                if(invoiceItemPage==null||invoiceItemPage.content==null){
                    mView.loadFail(isFirst);
                }else {
                    // For 25 records, pages 0, 1 and 2 end at 10, 20 and 30, so only page 2 counts
                    // as last. The third argument is true only for page 0.
                    mView.loadSucceed(invoiceItemPage.content,mPage*LIMIT+LIMIT>=invoiceItemPage.totalElements,mPage==0);
                    isFirst=false;
                    // The counter is not advanced past the last page, so further loads repeat that
                    // page.
                    if(mPage*LIMIT+LIMIT<invoiceItemPage.totalElements)mPage++;
                }
            }
        }));
    }
}
