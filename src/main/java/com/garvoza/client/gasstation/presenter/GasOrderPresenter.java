/*
 * Pages through gas orders ten at a time. loadData requests the page in mPage and advances it
 * while more rows remain. refreshData always requests page 1 and resets mPage only when that
 * response arrives. Both paths share isFirst, so loadFail learns whether any page has loaded yet.
 */
package com.garvoza.client.gasstation.presenter;

import com.garvoza.client.gasstation.contract.GasOrderContract;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;

public class GasOrderPresenter extends GasOrderContract.Presenter {
    private static final int START_PAGE_NUM = 1;
    private static final int LIMIT = 10;

    private int mPage = START_PAGE_NUM;
    private boolean isFirst = true;
    @Override
    public void onStart() {
    }

    /**
     * 请求数据
     */
    @Override
    public void loadData() {
        mRxManager.add(mModel.queryOrders( mPage, LIMIT).
                subscribe(new EObserver<Page<GasOrder>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<GasOrder> page) {
                        if (page == null|| page.rows==null) {
                            mView.loadFail(isFirst);
                            // An empty or malformed page shows no message and leaves the page
                            // counter unchanged.
                            return;
                        }
                        // The third argument is true only when the loaded page is the first one.
                        mView.loadSucceed(page.rows, mPage * LIMIT >= page.total
                                ,mPage == START_PAGE_NUM);
                        isFirst = false;
                        if (mPage * LIMIT < page.total) {
                            mPage++;
                        }
                    }
                }));

    }

    /**
     * 下拉刷新
     */
    @Override
    public void refreshData() {
        mRxManager.add(mModel.queryOrders(START_PAGE_NUM,  LIMIT).
                subscribe(new EObserver<Page<GasOrder>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<GasOrder> page) {
                        // The reset happens in the callback, before the null check. A refresh that
                        // ends in onError keeps the old mPage, while one that returns no rows
                        // still resets it.
                        mPage = START_PAGE_NUM;
                        if (page == null|| page.rows==null) {
                            mView.loadFail(isFirst);
                            return;
                        }
                        mView.loadSucceed(page.rows, mPage * LIMIT >= page.total
                                ,true);
                        isFirst = false;
                        // After a refresh mPage is 1, so with total 15 it becomes 2 and the next
                        // loadData fetches the second page.
                        if (mPage * LIMIT < page.total) {
                            mPage++;
                        }
                    }
                }));

    }
}
