/*
 * Fetches the rental rule categories from the rent service, sending the app key.
 */
package com.garvoza.client.rentcar.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.rentcar.api.Api;
import com.garvoza.client.rentcar.contract.RuleContract;
import com.garvoza.client.rentcar.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the rental rules, grouped by category.
 */
public class RuleModel implements RuleContract.RuleModelI {
    @Override
    public Observable<List<Rule>> queryRules() {
        // The request is subscribed on the IO scheduler and passed through the shared transformer.
        // Results reach subscribers on the Android main thread, so callers can touch views
        // directly.
        return Api.getInstance().rentService.queryRules(Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Rule>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
