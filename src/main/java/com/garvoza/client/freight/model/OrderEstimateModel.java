/*
 * Loads an order for rating through ComModel and uploads a review with a score and text. The
 * private getSign builds the signature over orderId, score, content and appKey. uploadHYReview
 * passes the same values to the wx service together with that signature.
 */
package com.garvoza.client.freight.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.OrderEstimateContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEstimateModel implements OrderEstimateContract.OEModel {

    @Override
    public Observable<HYOrder> queryHYOrder(long orderID) {
        return new ComModel().queryHYOrder(orderID);
    }

    @Override
    public Observable<Object> uploadHYReview(long orderId, double score, String content) {
        String sign = getSign(orderId,score,content);
        return Api.getInstance().wxService.uploadHYReview(orderId,score,content,Config.APP_KEY,sign, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String getSign(long orderId, double score, String content){
        Map<String,String> params = new HashMap<>();
        params.put("orderId",String.valueOf(orderId));
        // A score of 4.5 is signed as "4.5" and a score of 5 as "5.0", which is the form
        // String.valueOf gives a double.
        params.put("score",String.valueOf(score));
        // Content goes into the map as given, null included.
        params.put("content",content);
        params.put("appKey",Config.APP_KEY);
        return SecurityUtils.getSign(params);
    }
}
