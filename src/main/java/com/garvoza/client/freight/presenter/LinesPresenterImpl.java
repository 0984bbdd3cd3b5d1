/*
 * Loads the user's saved lines and removes a line by id, reporting loading, error and empty states
 * to the view by code. A successful removal reloads the whole list.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.LinesContract;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

import java.util.List;

public class LinesPresenterImpl extends LinesContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryLines() {
        // 10002: loading, 10004: error, 10005: empty
        mView.switchState(10002);
        mRxManager.add(mModel.queryLines()
                .subscribe(new EObserver<List<ItemLine>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.switchState(10004);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(List<ItemLine> lines) {
                        // A null list shows the error state and an empty one shows the empty
                        // state. Only a non-empty list reaches showCollectLines, and no state code
                        // is sent in that case.
                        if (lines == null) {
                            mView.switchState(10004);
                        } else if (lines.isEmpty()) {
                            mView.switchState(10005);
                        } else {
                            mView.showCollectLines(lines);
                        }
                    }
                }));
    }

    @Override
    public void removeLine(long lineId) {
        mRxManager.add(mModel.removeLine(lineId)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed removal only shows a message, and the list stays as it is
                        // displayed.
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        queryLines();//删除成功后刷新列表
                    }
                }));
    }
}
