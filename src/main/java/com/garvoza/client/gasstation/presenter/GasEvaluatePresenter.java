/*
 * Pages through the reviews of the station whose id is in the public mGasId, ten per request.
 * loadData asks for the current page, and refreshData first resets it to 1.
 */
package com.garvoza.client.gasstation.presenter;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.contract.GasEvaluateContract;
import com.garvoza.client.gasstation.entry.GasEvaluate;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;

public class GasEvaluatePresenter extends GasEvaluateContract.Presenter {
    private static final int LIMIT = 10;
    /**
     * 加油站id
     */
    public long mGasId;
    private int mPage = 1;
    /**
     * Stays true until a page loads successfully, so loadFail can tell a failed first load from a
     * failed later one.
     */
    private boolean isFirst = true;

    @Override
    public void onStart() {
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        getData();
    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        mPage = 1;
        getData();
    }

    private void getData() {
        mRxManager.add(mModel.queryEvaluate(mGasId, mPage, LIMIT).
                subscribe(new EObserver<Page<GasEvaluate>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<GasEvaluate> gasEvaluatePage) {
                        if (gasEvaluatePage == null || gasEvaluatePage.rows == null) {
                            mView.loadFail(isFirst);
                            mView.showMsg(App.getMyString(R.string.data_error));
                            return;
                        }
                        // Example with total 25: page 1 gives 10 < 25, so it is not the last page
                        // and mPage becomes 2. Page 3 gives 30 >= 25, so the view is told it has
                        // the last page.
                        mView.loadSucceed(gasEvaluatePage.rows, mPage * LIMIT >= gasEvaluatePage.total
                                , mPage == 1);
                        isFirst = false;
                        // At the last page mPage is not advanced, so a further loadData requests
                        // the same page again.
                        if (mPage * LIMIT < gasEvaluatePage.total) {
                            mPage++;
                        }
                    }
                }));
    }
}
