/*
 * Loads a paged list of rental cars filtered by type, brand, displacement, transmission, seat
 * count and price, and checks the real-name verification status of a phone number. onStart sets
 * the location part of the query from RentData: a shop id when a store was booked, or else the
 * coordinates of the booked site. A filter change through queryByScreen or setPrice restarts at
 * page 1, while loadData fetches the next page. getData sends the current filter fields and mPage,
 * and moves mPage forward after each successful page.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.CarContract;
import com.garvoza.client.rentcar.entry.RealNameResult;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.client.rentcar.entry.Screen;

public class CarPresenterImp extends CarContract.Presenter {

    private static final int LIMIT = 10;

    /**
     * Stays true until the first page arrives, and is passed to loadFail so the view can tell an
     * initial failure from a later one.
     */
    private boolean isFirst = true;

    private int mPage = 1;

    Long typeId = null;
    Long brandId = null;
    Long displacementId = null;
    Long transmissionId = null;
    /**
     * Unlike the other filters, price has a non-null default of 1 and is not cleared when
     * queryByScreen gets a null screen.
     */
    long price = 1;
    Long seat = null;

    private Double lat = null;
    private Double lng = null;

    private Long shopId = null;

    @Override
    public void onStart() {
        // Only one of shopId, or the lat and lng pair, is filled here.
        if (RentData.getInstance().isBookStore()) {
            RentStore rentStore = RentData.getInstance().getBookStore();
            if (rentStore != null) {
                shopId = rentStore.id;
            }
        } else {
            Site site = RentData.getInstance().getBookSite();
            if(site != null){
                lat = site.latitude;
                lng = site.longitude;
            }

        }
    }

    /**
     * 刷选请求
     */
    public void queryByScreen(Screen screen) {
        if (screen != null) {
            typeId = screen.getTypeId();
            brandId = screen.getBrandId();
            displacementId = screen.getDisplacementId();
            transmissionId = screen.getTransmissionId();
            seat = screen.getSeat();
        } else {
            // A null screen clears all five screen filters, leaving only price and location in the
            // query.
            typeId = null;
            brandId = null;
            displacementId = null;
            transmissionId = null;
            seat = null;
        }
        refreshData();
    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void refreshData() {
        mPage = 1;
        getData();
    }

    public void setPrice(int price) {
        this.price = price;
        refreshData();
    }

    private void getData() {
        mRxManager.add(mModel.queryRentCar(typeId, brandId, displacementId, transmissionId, price, seat, mPage, LIMIT, shopId, lng,
                lat)
                .subscribe(new EObserver<Page<RentCar>>() {

                    @Override
                    public void onError(Throwable e) {
                        mView.loadFail(isFirst);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Page<RentCar> rentPage) {
                        // A missing page or row list is treated as a failure and leaves mPage
                        // unchanged.
                        if (rentPage == null || rentPage.rows == null) {
                            mView.loadFail(isFirst);
                            return;
                        }
                        // With LIMIT 10 and a total of 25, pages 1 and 2 report more data and move
                        // mPage to 2 and then 3. Page 3 gives 30 >= 25, so the end is reported and
                        // mPage stays at 3, and a further loadData asks for page 3 again.
                        mView.loadSucceed(rentPage.rows,
                                mPage * LIMIT >= rentPage.total,
                                mPage == 1);
                        isFirst = false;
                        if (mPage * LIMIT < rentPage.total) {
                            mPage++;
                        }
                    }
                }));
    }

    @Override
    public void queryRealName(String phoneNumber) {
        mView.showLoading();
        mRxManager.add(mModel.queryRealName(phoneNumber)
                .subscribe(new EObserver<RealNameResult>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(RealNameResult result) {
                        mView.dismissLoading();
                        // Codes for the view: 1 when there is no result, 3 when driverresult,
                        // idcardbackresult and idcardpositiveresult all equal 1, and 2 for any
                        // other mix.
                        if(result == null){
                            mView.realNameResult(1);
                        }else if(result.driverresult == 1 && result.idcardbackresult == 1 && result.idcardpositiveresult == 1){
                            mView.realNameResult(3);
                        }else {
                            mView.realNameResult(2);
                        }
                    }
                }));
    }
}
