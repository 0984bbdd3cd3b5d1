/*
 * Backs the order rating screen: it loads the order through ComModel, posts a score and review
 * text signed over their fields, and saves the driver through EMModel. Only the review upload
 * builds its own request. The other two methods return the delegate's Observable unchanged.
 */
package com.garvoza.client.zhuanche.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanche.api.Api;
import com.garvoza.client.zhuanche.contract.OrderEstimateContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEstimateModel implements OrderEstimateContract.OEModel {

    /**
     * 查询订单详情
     */
    @Override
    public Observable<ZCOrder> queryZCOrder(long orderId) {
        return new ComModel().queryZCOrder(orderId);
    }

    /**
     * 上传评价详情
     */
    @Override
    public Observable<Object> uploadZCReview(long orderId, double score, String content) {
        // The sign covers the same orderId, score and content that are sent to uploadZCReview, so
        // any change to those arguments must be made in getSign too.
        String sign = getSign(orderId, score, content);

        return Api.getInstance().wxService.uploadZCReview(orderId, score, content,
                Config.APP_KEY, sign, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 收藏员工
     */
    @Override
    public Observable<Object> collectEmploy(long employId, String service) {
        return new EMModel().collectEmploy(employId, service);
    }

    private String getSign(long orderId, double score, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        // score is turned into text as a double, so a score of 5 is signed as "5.0" and 4.5 as
        // "4.5".
        map.put("score", String.valueOf(score));
        map.put("content", content);
        map.put("appKey", Config.APP_KEY);
        return SecurityUtils.getSign(map);
    }
}
