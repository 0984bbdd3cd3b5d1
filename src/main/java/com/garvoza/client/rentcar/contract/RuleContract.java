/*
 * Rental rules: the presenter fetches the rule list from the model and hands it to the view, with
 * loading shown meanwhile.
 */
package com.garvoza.client.rentcar.contract;

import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import com.garvoza.client.rentcar.entry.Rule;
import java.util.List;
import rx.Observable;

/**
 * 租车规则
 */
public interface RuleContract {
    interface RuleModelI extends BaseModel {
        /**
         * Returns a plain List, so the EmResult2 wrapper from the service is removed before this
         * point.
         */
        Observable<List<Rule>> queryRules();
    }

    interface RuleView extends BaseView {
        void showLoading();

        void dismissLoading();

        void showRule(List<Rule> rules);
    }

    abstract class Presenter extends BasePresenter<RuleModelI, RuleView> {
        public abstract void queryRules();
    }
}
