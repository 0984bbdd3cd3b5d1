/*
 * Pages through freight orders 20 at a time. loadData fetches mPage and advances it while more
 * rows remain, and refreshData starts again from page 1. isFirst stays true until the first
 * successful response, so loadFail tells the view whether the failure happened on the initial
 * load.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.OrderHYContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;

public class OrderHYPresenter extends OrderHYContract.Presenter {

    private static final int START_PAGE_NUM = 1;//起始页码
    private static final int LIMIT = 20;//每页数量

    /**
     * The next page loadData will request. It stops advancing once the reported total is covered,
     * so further loadData calls fetch the last page again.
     */
    private int mPage = START_PAGE_NUM;
    private boolean isFirst = true;//是否是第一次加载

    @Override
    public void onStart() {

    }

    @Override
    public void loadData() {

        mRxManager.add(mModel.getHYOrders(mPage, LIMIT)
                .subscribe(new EObserver<Page<HYOrder>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<HYOrder> orderPage) {
                        if (orderPage == null || orderPage.rows == null) {
                            mView.loadFail(isFirst);
                        } else {
                            // With a total of 45, page 1 covers 20 and mPage becomes 2, and page 2
                            // covers 40 and mPage becomes 3. Page 3 covers 60 ≥ 45, so it reports
                            // no more data and mPage stays 3. The third argument is true only for
                            // page 1.
                            mView.loadSucceed(orderPage.rows, mPage * LIMIT >= orderPage.total, mPage == START_PAGE_NUM);
                            isFirst = false;
                            if (mPage * LIMIT < orderPage.total) {
                                mPage++;
                            }
                        }
                    }
                }));
    }

    @Override
    public void refreshData() {

        mRxManager.add(mModel.getHYOrders(START_PAGE_NUM, LIMIT)
                .subscribe(new EObserver<Page<HYOrder>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<HYOrder> orderPage) {

                        // The page resets only after a response arrives, so a failed refresh keeps
                        // the current position. After a successful refresh, the next loadData asks
                        // for page 2 if more rows exist.
                        mPage = START_PAGE_NUM;
                        if (orderPage == null || orderPage.rows == null) {
                            mView.loadFail(isFirst);
                        } else {
                            mView.loadSucceed(orderPage.rows, mPage * LIMIT >= orderPage.total, true);
                            isFirst = false;
                            if (mPage * LIMIT < orderPage.total) {
                                mPage++;
                            }
                        }
                    }
                }));
    }
}
