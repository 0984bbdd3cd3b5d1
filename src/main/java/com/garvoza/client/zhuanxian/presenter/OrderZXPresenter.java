/*
 * Loads orders page by page into the view. loadData requests mPage and advances it after each
 * page. refreshData always requests page 1 and resets mPage only when that response arrives.
 * isFirst stays true until the first page succeeds and is passed to loadFail.
 */
package com.garvoza.client.zhuanxian.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanxian.contract.OrderZXContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import rx.Observer;

public class OrderZXPresenter extends OrderZXContract.Presenter {

    private static final int START_PAGE_NUM = 1;//从1开始分页
    private static final int LIMIT = 20;
    private boolean isFirst = true;
    private int mPage = START_PAGE_NUM;

    @Override
    public void onStart() {
    }

    @Override
    public void loadData() {
        mRxManager.add(mModel.getZXOrders(mPage, LIMIT)
                .subscribe(new Observer<Page<ZXOrder>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<ZXOrder> zxOrderPage) {
                        if (zxOrderPage == null || zxOrderPage.rows == null) {
                            mView.loadFail(isFirst);
                        } else {
                            // With LIMIT 20 and total 45, page 1 gives 20 < 45 and mPage becomes
                            // 2, and page 2 gives 40 < 45 and mPage becomes 3. Page 3 gives 60 >=
                            // 45, so the view is told it is the last page and mPage stays 3.
                            mView.loadSucceed(zxOrderPage.rows, mPage * LIMIT >= zxOrderPage.total, mPage == START_PAGE_NUM);
                            isFirst = false;
                            if (mPage * LIMIT < zxOrderPage.total) {
                                mPage++;
                            }
                        }
                    }
                }));
    }

    @Override
    public void refreshData() {
        mRxManager.add(mModel.getZXOrders(START_PAGE_NUM, LIMIT).subscribe(new Observer<Page<ZXOrder>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page<ZXOrder> zxOrderPage) {
                // The reset happens here, not before the request. A loadData made while a refresh
                // is pending therefore still uses the old page number, and a failed refresh leaves
                // mPage unchanged.
                mPage = START_PAGE_NUM;//刷新设置mPage为1
                if (zxOrderPage == null || zxOrderPage.rows == null) {
                    mView.loadFail(isFirst);
                } else {
                    mView.loadSucceed(zxOrderPage.rows, mPage * LIMIT >= zxOrderPage.total, true);
                    isFirst = false;
                    if (mPage * LIMIT < zxOrderPage.total) {
                        mPage++;
                    }
                }
            }
        }));
    }
}
