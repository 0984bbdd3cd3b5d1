/*
 * Pages through the user's errand orders 20 at a time. loadData fetches the page held in mPage and
 * then advances it, while refreshData fetches page 1 again and restarts counting from there.
 */
package com.garvoza.client.paotui.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.paotui.contract.OrderPTContract;
import com.garvoza.client.paotui.entry.PTOrder;

public class OrderPTPresenter extends OrderPTContract.Presenter {

    private static final int START_PAGE_NUM = 1;
    private static final int LIMIT = 20;

    /**
     * Stays true until a page loads successfully, so loadFail can tell a failed first load from a
     * later one.
     */
    private boolean isFirst = true;
    private int mPage = START_PAGE_NUM;


    @Override
    public void onStart() {

    }

    @Override
    public void loadData() {
        mRxManager.add(mModel.getPTOrders(mPage, LIMIT).subscribe(new EObserver<Page<PTOrder>>() {
            @Override
            public void onNext(Page<PTOrder> pPTOrderPage) {
                if (pPTOrderPage == null || pPTOrderPage.rows == null) {
                    mView.loadFail(isFirst);
                    return;
                }
                // The second argument says whether the end was reached. With a total of 45, page 1
                // gives 20 < 45 and page 2 gives 40 < 45, so mPage moves to 2 and then 3; page 3
                // gives 60 >= 45, so mPage stays at 3.
                mView.loadSucceed(pPTOrderPage.rows, mPage * LIMIT >= pPTOrderPage.total, (mPage == START_PAGE_NUM));
                isFirst = false;
                if (mPage * LIMIT < pPTOrderPage.total) {
                    mPage++;
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }
        }));
    }

    @Override
    public void refreshData() {
        mRxManager.add(mModel.getPTOrders(START_PAGE_NUM, LIMIT).subscribe(new EObserver<Page<PTOrder>>() {
            @Override
            public void onNext(Page<PTOrder> pPTOrderPage) {
                // mPage is reset only when the response arrives, so a failed refresh keeps the
                // previous paging position.
                mPage = START_PAGE_NUM;
                if (pPTOrderPage == null || pPTOrderPage.rows == null) {
                    mView.loadFail(isFirst);
                    return;
                }
                mView.loadSucceed(pPTOrderPage.rows, mPage * LIMIT >= pPTOrderPage.total, true);
                isFirst = false;
                if (mPage * LIMIT < pPTOrderPage.total) {
                    mPage++;
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }
        }));
    }
}
