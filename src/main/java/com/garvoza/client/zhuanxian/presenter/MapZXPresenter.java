/*
 * Shows a paged, keyword-filtered list of city lines and a list of events. search waits on a
 * Handler before refreshData restarts at page 1, while loadData fetches the next page, and both go
 * through getData. Each fetch captures mRequestId, and a response whose id is no longer current is
 * dropped, so a new refresh silences older pending loads.
 */
package com.garvoza.client.zhuanxian.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.zhuanxian.contract.MapZxContract;
import com.garvoza.client.zhuanxian.entry.CityLine;

import java.util.List;

public class MapZXPresenter extends MapZxContract.Presenter {

    private static final int SEARCH_LINE = 0;
    private static final int LIMIT = 50;

    private String keyWord;
    private boolean isFirst = true;
    private int mPage = 1;    //默认从 1 开始返回
    /**
     * Bumped only by refreshData, so a loadData response is discarded only once a later refresh
     * has started.
     */
    private int mRequestId;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs after the 800 ms delay set in search, and only if no later search removed the
            // message first.
            if (msg.what == SEARCH_LINE) {
                mView.showSearching();
                refreshData();
            }
            return false;
        }
    });

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void refreshData() {
        mPage = 1; //重置页码
        mRequestId++;
        getData();
    }

    private void getData() {
        final int requestId = mRequestId;
        mRxManager.add(mModel.getLines(keyWord, mPage, LIMIT)
                .subscribe(new EObserver<Page<CityLine>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<CityLine> page) {
                        if (requestId != mRequestId) {
                            return;
                        }
                        if (page == null || page.rows == null) {
                            mView.loadFail(isFirst);
                        } else {
                            // The second argument means no more pages and the third means the rows
                            // replace the list. With LIMIT 50 and total 120, page 1 gives 50 <
                            // 120, so more remain and mPage becomes 2. Page 3 gives 150 >= 120, so
                            // it is the last page and mPage stays 3.
                            mView.loadSucceed(page.rows, mPage * LIMIT >= page.total, mPage == 1);
                            isFirst = false;
                            if (mPage * LIMIT < page.total) {
                                mPage++;
                            }
                        }
                    }
                }));
    }

    @Override
    public void search(String key) {
        if (mHandler.hasMessages(SEARCH_LINE)) {
            mHandler.removeMessages(SEARCH_LINE);
        }
        // An empty key becomes null, so the model gets null rather than an empty string.
        if (TextUtils.isEmpty(key)) {
            keyWord = null;
        } else {
            keyWord = key;
        }
        mHandler.sendEmptyMessageDelayed(SEARCH_LINE, 800);
    }

    @Override
    public void queryEvent() {
        mRxManager.add(mModel.queryEvent()
                .subscribe(new EObserver<List<Event>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, and the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Event> events) {
                        mView.showEvents(events);
                    }
                }));
    }

    @Override
    public void onStart() {

    }
}
