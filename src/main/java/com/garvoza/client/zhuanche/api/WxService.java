/*
 * Declares three Retrofit endpoints for an existing order: posting a review with a score and text,
 * fetching a driver's current position and sending a reminder. Every call carries appKey, sign and
 * appId along with its own arguments, and nothing is sent until the returned Observable is
 * subscribed.
 */
package com.garvoza.client.zhuanche.api;

import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.zhuanche.entry.ZCPlace;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专车订单的评价、司机位置和催单接口。
 */
public interface WxService {

    @FormUrlEncoded
    @POST("api/zhuanche/v2/orders/review")
    Observable<EmResult<Object>> uploadZCReview(@Field("orderId") long orderId, @Field("score") double score,
                                                @Field("content") String content, @Field("appKey") String appKey,
                                                @Field("sign") String sign, @Field("appId") String appId);

    /**
     * Keyed by employId, the driver's id, not by the order.
     */
    @GET("api/zhuanche/v2/queryDriverPlace")
    Observable<EmResult<ZCPlace>> queryDriverPlace(@Query("employId") long employId, @Query("appKey") String appKey,
                                                   @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/zhuanche/v2/orders/reminder")
    Observable<EmResult<Object>> reminderOrder(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                               @Query("sign") String sign, @Query("appId") String appId);
}
