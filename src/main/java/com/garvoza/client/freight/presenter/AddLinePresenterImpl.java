/*
 * Saves a named road line by turning the waypoint list into a Gson JSON string and sending it with
 * the name through the model's saveRoadLine. A loading indicator covers the request, and the view
 * gets either an error message or a save result.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.AddLineContract;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxmvp.EObserver;

import java.util.List;

public class AddLinePresenterImpl extends AddLineContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void saveLine(String lineName, List<WayPoint> wayPoints) {
        // The model receives all the waypoints as one JSON string, sent alongside the line name.
        String wayPointsJson = GsonUtil.toJson(wayPoints);

        mView.showLoading();
        mRxManager.add(mModel.saveRoadLine(lineName, wayPointsJson)
                .subscribe(new EObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoading();
                        // Success is always reported as a fixed true, and the response body is
                        // ignored.
                        mView.saveResult(true);
                    }
                }));
    }
}
