/*
 * Pages through the user's orders twenty at a time and pushes each page to the view. loadData
 * fetches the page held in mPage and moves it forward only while the server reports more rows.
 * refreshData starts again from page one. Both methods share mPage and isFirst, so a refresh
 * resets the page number that later loadData calls continue from. isFirst stays true until a first
 * page succeeds, which lets the view tell an initial load failure from a later one.
 */
package com.garvoza.client.daijia.presenter;

import com.garvoza.client.daijia.contract.OrderDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;

import rx.Observable;

public class OrderDJPresenter extends OrderDJContract.Presenter {
    private static final int START_PAGE_NUM = 1;
    private static final int LIMIT = 20;

    /**
     * True until any request delivers a usable page; it is passed to loadFail on every failure.
     */
    private boolean isFirst = true;
    /**
     * Next page number to request, starting at 1.
     */
    private int mPage = START_PAGE_NUM;

    @Override
    public void onStart() {

    }

    @Override
    public void loadData() {
        Observable<Page<DJOrder>> observable = mModel.getDJOrders(mPage, LIMIT);
        mRxManager.add(observable
                .subscribe(new EObserver<Page<DJOrder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<DJOrder> page) {
                        if (page == null || page.rows == null) {
                            mView.loadFail(isFirst);
                            return;
                        }

                        // The second argument means no more pages remain. With total 45, page 1
                        // gives 20 < 45, page 2 gives 40 < 45, and page 3 gives 60 >= 45. The
                        // third argument marks the first page.
                        mView.loadSucceed(page.rows, mPage * LIMIT >= page.total, mPage == START_PAGE_NUM);

                        isFirst = false;
                        // Advances only while rows remain, so after the last page mPage stays put
                        // and a further loadData asks for that same page again.
                        if (mPage * LIMIT < page.total) {
                            mPage++;
                        }
                    }
                }));
    }

    @Override
    public void refreshData() {
        Observable<Page<DJOrder>> observable = mModel.getDJOrders(START_PAGE_NUM, LIMIT);
        mRxManager.add(observable
                .subscribe(new EObserver<Page<DJOrder>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<DJOrder> page) {
                        // Reset before the null check, so even a failed refresh leaves the page
                        // number at one.
                        mPage = START_PAGE_NUM;
                        if (page == null || page.rows == null) {
                            mView.loadFail(isFirst);
                            return;
                        }

                        // Always reported as a first page, since a refresh replaces the list.
                        mView.loadSucceed(page.rows, mPage * LIMIT >= page.total, true);

                        isFirst = false;
                        if (mPage * LIMIT < page.total) {
                            mPage++;
                        }
                    }
                }));
    }
}
