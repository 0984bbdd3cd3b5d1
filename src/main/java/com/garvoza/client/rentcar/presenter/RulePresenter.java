/*
 * Loads the rule list for the rules screen. queryRules shows a loading indicator, then hands the
 * list to the view or shows the error message on failure, dismissing the indicator on either
 * outcome.
 */
package com.garvoza.client.rentcar.presenter;

import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.RuleContract;
import com.garvoza.client.rentcar.entry.Rule;

import java.util.List;

public class RulePresenter extends RuleContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void queryRules() {
        mView.showLoading();
        mRxManager.add(mModel.queryRules().subscribe(new EObserver<List<Rule>>() {

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(List<Rule> rules) {
                mView.dismissLoading();
                mView.showRule(rules);
            }
        }));
    }

}
