/*
 * Pages through notices for the stored member ID ten at a time, using a zero-based counter.
 * onStart reads the ID, which defaults to 0 when absent. getNotices, reached from loadData and
 * refreshData, sends nothing while the ID is 0.
 */
package com.garvoza.client.personal.presenter;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.personal.contract.NoticeContract;
import com.garvoza.client.personal.entry.Notice;

import rx.Observer;

public class NoticePresenter extends NoticeContract.Presenter{

    private static final int LIMIT=10;
    private boolean isFirst=true;
    private int mPage=0;
    private long memberId;

    @Override
    public void loadData() {
        getNotices();
    }

    @Override
    public void refreshData() {
        mPage=0;
        getNotices();
    }

    @Override
    public void onStart() {
        memberId=App.getMyPreferences().getLong("memberID",0);
    }

    private void getNotices(){
        // A zero ID, the default when none is stored, skips the request and leaves the view
        // without any callback.
        if(memberId==0)return;
        mRxManager.add(mModel.getNotices(memberId,mPage,LIMIT).subscribe(new Observer<Page<Notice>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<Notice> noticePage) {
                if(noticePage==null||noticePage.content==null){
                    mView.loadFail(isFirst);
                }else {
                    // This uses the same end test as the other zero-based lists. With 12 notices,
                    // page 0 ends at 10 and page 1 at 20, so page 1 is the last.
                    mView.loadSucceed(noticePage.content,mPage*LIMIT+LIMIT>=noticePage.totalElements,mPage==0);
                    isFirst=false;
                    if(mPage*LIMIT+LIMIT<noticePage.totalElements)mPage++;
                }
            }
        }));
    }
}
