/*
 * Pages through the user's orders LIMIT rows at a time. loadData requests the page held in mPage
 * and moves it forward only while more rows remain. refreshData always fetches the first page and
 * resets mPage once that response arrives.
 */
package com.garvoza.client.zhuanche.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanche.contract.OrderZCContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import rx.Observer;

public class OrderZCPresenter extends OrderZCContract.Presenter{

    private static final int START_PAGE_NUM = 1;
    private static final int LIMIT = 20;//  每页请求的条目

    /**
     * Stays true until the first page is delivered successfully, and loadFail receives it, so a
     * failure before any success is reported as the first.
     */
    private boolean isFirst = true;
    private int mPage = START_PAGE_NUM;//  初始页码

    @Override
    public void loadData() {
        mRxManager.add(mModel.getZCOrders(mPage, LIMIT)
                .subscribe(new Observer<Page<ZCOrder>>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(throwable));
            }

            @Override public void onNext(Page<ZCOrder> zcOrderPage) {
                if (zcOrderPage == null || zcOrderPage.rows == null) {
                    mView.loadFail(isFirst);
                    return;
                }
                // The second argument is true when this page reaches the total. With a total of
                // 45, page 1 gives 20 < 45, page 2 gives 40 < 45 and page 3 gives 60 >= 45, so
                // only page 3 is reported as the last.
                mView.loadSucceed(zcOrderPage.rows,
                    mPage * LIMIT >= zcOrderPage.total, mPage == START_PAGE_NUM);
                isFirst = false;
                // mPage advances only while rows remain, so after the last page a further loadData
                // fetches that same page again.
                if (mPage * LIMIT < zcOrderPage.total) {
                    mPage++;
                }
            }
        }));
    }

    @Override
    public void refreshData() {
        mRxManager.add(mModel.getZCOrders(START_PAGE_NUM, LIMIT)
                .subscribe(new Observer<Page<ZCOrder>>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable throwable) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(throwable));
            }

            @Override public void onNext(Page<ZCOrder> zcOrderPage) {
                // The reset happens as soon as any response arrives, even a null page, but a
                // request that errors leaves mPage where it was.
                mPage = START_PAGE_NUM;
                if (zcOrderPage == null || zcOrderPage.rows == null) {
                    mView.loadFail(isFirst);
                    return;
                }
                mView.loadSucceed(zcOrderPage.rows,
                    mPage * LIMIT >= zcOrderPage.total, true);
                isFirst = false;
                if (mPage * LIMIT < zcOrderPage.total) {
                    mPage++;
                }
            }
        }));
    }

    @Override
    public void onStart() {

    }
}
