/*
 * Lists gas stations matching the filters set through setParameter, ten per page, and separately
 * fetches a list of brand names. loadData requests the current page, and refreshData resets it to
 * 1 first; a successful response advances the page while more rows remain. Until setParameter
 * runs, queries send a null brand and gas number, false for privilege and 0.0 for both
 * coordinates.
 */
package com.garvoza.client.gasstation.presenter;

import com.garvoza.client.gasstation.contract.GasContract;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;

import java.util.List;

public class GasPresenter extends GasContract.Presenter{
    private static final int LIMIT = 10;
    private int mPage = 1;
    /**
     * Cleared after the first successful page, so loadFail can tell a first-load failure from a
     * later one.
     */
    private boolean isFirst = true;
    private String brand ,gasNum;
    private boolean privilege;
    private double lat ,lng;

    public void setParameter(String brand, String gasNum, boolean privilege, double lat, double lng){
        this.brand = brand;
        this.gasNum = gasNum;
        this.privilege = privilege;
        this.lat = lat;
        this.lng = lng;
    }


    @Override
    public void onStart() {

    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        queryGasStation();
    }

    /**
     *刷新
     */
    @Override
    public void refreshData() {
        mPage = 1;
        queryGasStation();
    }

    private void queryGasStation(){
        mRxManager.add(mModel.queryGasStation(gasNum,brand,privilege,lat,lng,mPage,LIMIT)
                .subscribe(new EObserver<Page<GasStation>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<GasStation> gasStationPage) {
                        if (gasStationPage==null||gasStationPage.rows==null){
                            mView.loadFail(isFirst);
                            return;
                        }
                        // The last-page flag compares against total, while the advance below
                        // compares against totalElements. With LIMIT 10 and mPage 2, a total of 20
                        // or less marks the last page.
                        mView.loadSucceed(gasStationPage.rows,mPage*LIMIT>=gasStationPage.total
                                ,mPage==1);
                        isFirst = false;
                        if (mPage*LIMIT<gasStationPage.totalElements){
                            mPage++;
                        }
                    }
                }));
    }

    /**
     * 查询品牌数据
     */
    @Override
    public void queryBrand() {
        mRxManager.add(mModel.queryBrand()
                .subscribe(new EObserver<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                        // Passing null on error means the view gets a queryBrandResult call on
                        // both success and failure.
                        mView.queryBrandResult(null);
                    }

                    @Override
                    public void onNext(List<String> result) {
                        mView.queryBrandResult(result);
                    }
                }));
    }
}
