/*
 * Pages through a member's rental orders, five per request. setIdAndPhone must be called first:
 * loadData and refreshData return without any request while the member id is 0 or the phone is
 * null. loadData asks for the page in mPage and advances it after a successful response.
 * refreshData always asks for page 1 and resets mPage when the response arrives.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.OrderManageContract;
import com.garvoza.client.rentcar.entry.RentOrder;

public class OrderMangePresenter extends OrderManageContract.Presenter {
    private static final int START_PAGE_NUM = 1;
    private static final int LIMIT = 5;

    private long mMemberId;
    private String mPhone;

    private boolean isFirst = true;

    private int mPage = START_PAGE_NUM;

    @Override
    public void onStart() {

    }

    @Override
    public void loadData() {
        // A member id of 0 counts as not set, so nothing is requested and the view gets no
        // callback.
        if (mMemberId == 0 || mPhone == null) {
            return;
        }
        mRxManager.add(mModel.getOrders(mPhone, mMemberId, mPage, LIMIT)
                .subscribe(new EObserver<Page<RentOrder>>() {

                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<RentOrder> page) {
                        if (page == null || page.rows == null) {
                            mView.loadFail(isFirst);
                            return;
                        }
                        // With LIMIT 5 and a total of 12, pages 1 and 2 report more data and move
                        // mPage to 2 and then 3. Page 3 gives 15 >= 12, so the end is reported and
                        // mPage stays at 3.
                        mView.loadSucceed(page.rows,
                                mPage * LIMIT >= page.total,
                                mPage == START_PAGE_NUM);
                        isFirst = false;
                        if (mPage * LIMIT < page.total) {
                            mPage++;
                        }
                    }
                }));
    }

    @Override
    public void refreshData() {
        if (mMemberId == 0 || mPhone == null) {
            return;
        }

        mRxManager.add(mModel.getOrders(mPhone, mMemberId, START_PAGE_NUM, LIMIT)
                .subscribe(new EObserver<Page<RentOrder>>() {

                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<RentOrder> page) {
                        // The counter is reset only once a response arrives, so a failed refresh
                        // keeps the previous page position for loadData.
                        mPage = START_PAGE_NUM;
                        if (page == null || page.rows == null) {
                            mView.loadFail(isFirst);
                            return;
                        }
                        // The view is always told this is the first page, since the request used
                        // START_PAGE_NUM.
                        mView.loadSucceed(page.rows,
                                mPage * LIMIT >= page.total,
                                true);
                        isFirst = false;
                        if (mPage * LIMIT < page.total) {
                            mPage++;
                        }
                    }
                }));

    }

    public void setIdAndPhone(long memberId, String phone) {
        this.mMemberId = memberId;
        this.mPhone = phone;
    }

}
