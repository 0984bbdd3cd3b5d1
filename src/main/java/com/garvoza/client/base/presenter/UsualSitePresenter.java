/*
 * Loads the user's saved addresses and deletes them by id through the model. queryAddress sets
 * view state 10002 before loading. It then sets 10004 on an error or a null list and 10005 on an
 * empty list, or shows the list. A successful delete calls queryAddress again so the view reloads.
 */
package com.garvoza.client.base.presenter;

import com.garvoza.client.base.contract.UsualSiteContract;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.exception.ExceptionUtil;

import java.util.List;

import rx.Observer;

public class UsualSitePresenter extends UsualSiteContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryAddress() {
        mView.switchState(10002);
        mRxManager.add(((UsualSiteContract.USModel) mModel).queryAddress()
                .subscribe(new Observer<List<AddressInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.switchState(10004);
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(List<AddressInfo> list) {
                        // Null and empty are told apart: null gives state 10004, the same as an
                        // error, while an empty list gives 10005.
                        if (list == null) {
                            mView.switchState(10004);
                        } else if (list.isEmpty()) {
                            mView.switchState(10005);
                        } else {
                            ((UsualSiteContract.USView) mView).showCollectAddress(list);
                        }
                    }
                }));
    }

    @Override
    public void removeAddress(long id) {
        // Sets no state and shows no loading indicator before the delete. On failure it only shows
        // the error message.
        mRxManager.add(((UsualSiteContract.USModel) mModel).removeAddress(id)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reload puts the view through state 10002 again before the new list
                        // arrives.
                        queryAddress();
                    }
                }));
    }
}
