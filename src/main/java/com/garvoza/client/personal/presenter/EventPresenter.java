/*
 * Pages through events ten at a time, using a one-based page counter. onStart has nothing to
 * prepare, and requests need no stored user value. The observer reports failures to the view and
 * advances the counter after each successful page.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.personal.contract.EventContract;

public class EventPresenter extends EventContract.Presenter {

    private static final int LIMIT=10;
    private boolean isFirst=true;
    private int mPage=1;

    @Override
    public void onStart() {
    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void refreshData() {
        mPage=1;
        getData();
    }

    private void getData(){
        mRxManager.add(mModel.getEvents(mPage,LIMIT).subscribe(new EObserver<Page<Event>>() {
            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<Event> events) {
                if(events==null||events.content==null){
                    mView.loadFail(isFirst);
                }else {
                    // This page type is checked against total rather than totalElements. With
                    // total 15, page 1 checks 10>=15 and page 2 checks 20>=15, so page 2 is the
                    // last.
                    mView.loadSucceed(events.content,mPage*LIMIT>=events.total,mPage==1);
                    isFirst=false;
                    if(mPage*LIMIT<events.total)mPage++;
                }
            }
        }));
    }
}
