/*
 * Backs the order estimate screen. queryPTOrder reuses ComModel to load the order, and
 * uploadPTReview posts a score and text for it. The review request is signed by getSign over the
 * same orderId, score, content and appKey values it sends. It then runs on the io scheduler and is
 * observed on the main thread.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.contract.OrderEstimateContract;
import com.garvoza.client.paotui.entry.PTOrder;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEstimateModel implements OrderEstimateContract.OEModel {

    @Override
    public Observable<PTOrder> queryPTOrder(long orderId) {
        return new ComModel().queryPTOrder(orderId);
    }

    @Override
    public Observable<Object> uploadPTReview(long orderId, double score, String content) {
        String sign = getSign(orderId, score, content);

        return Api.getInstance().wxService.uploadPTReview(orderId,
                score,
                content,
                Config.APP_KEY,
                sign,
                "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The score is signed in its String.valueOf(double) form, so a score of 5 is signed as "5.0".
     */
    private String getSign(long orderId, double score, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("score", String.valueOf(score));
        map.put("content", content);
        map.put("appKey", Config.APP_KEY);
        return SecurityUtils.getSign(map);
    }
}
