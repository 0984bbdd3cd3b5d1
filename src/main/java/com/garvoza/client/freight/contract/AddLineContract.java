/*
 * The presenter receives a line name and a list of way points, but the model's saveRoadLine takes
 * the points as one String, so the list has to be encoded on the way. The view gets a success flag
 * and can show and hide loading.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for saving a route as a line.
 */
public interface AddLineContract {

    interface AddLineView extends BaseView {

        void saveResult(boolean succeed);

        void showLoading();

        void dismissLoading();
    }

    interface AddLineModel extends BaseModel {

        Observable<Object> saveRoadLine(String addressName, String waypoints);
    }

    abstract class Presenter extends BasePresenter<AddLineModel, AddLineView> {

        public abstract void saveLine(String lineName, List<WayPoint> wayPoints);
    }
}
