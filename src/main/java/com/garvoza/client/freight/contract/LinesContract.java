/*
 * Saved lines contract: the model lists lines and removes one by id, the presenter exposes the
 * same two actions, and the view shows the lines and switches between states given as an int.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the saved route lines.
 */
public interface LinesContract {

    interface LinesView extends BaseView {

        void showCollectLines(List<ItemLine> lines);

        void switchState(int state);
    }

    interface LinesModel extends BaseModel {

        Observable<List<ItemLine>> queryLines();

        Observable<Object> removeLine(long id);
    }

    abstract class Presenter extends BasePresenter<LinesModel, LinesView> {

        public abstract void queryLines();

        public abstract void removeLine(long lineId);
    }
}
