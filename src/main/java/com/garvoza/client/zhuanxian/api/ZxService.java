/*
 * Declares the Retrofit calls that Api binds to Config.zxHost: a paged, keyword-filtered list of
 * lines, order creation, one order, a member's paged orders, a review and a reminder. Every call
 * carries an appKey, and each returns an RxJava Observable of an EmResult whose payload is a Page,
 * a ZXOrder, or a bare Object for the writes. The POST calls are form-encoded, so each parameter
 * travels as a name=value pair in the request body rather than in the URL.
 */
package com.garvoza.client.zhuanxian.api;

import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanxian.entry.CityLine;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专线服务器的接口：线路、下单、订单、评价和催单。
 */
public interface ZxService {

    /**
     * pageNo is sent as page and pageSize as rows, and keyword and host go out as plain query
     * strings next to appKey. Retrofit leaves a null String query value out of the URL, so a null
     * keyword sends no keyword parameter at all.
     */
    @GET("api/zhuanxian/lines")
    Observable<EmResult<Page<CityLine>>> queryLines(@Query("page") int pageNo, @Query("rows") int pageSize,
                                                    @Query("keyword") String keyword, @Query("host") String host,
                                                    @Query("appKey") String appKey);

    @FormUrlEncoded
    @POST("api/zhuanxian/create")
    Observable<EmResult<Object>> createOrder(@Field("orderType") int orderType,
                                             @Field("memberId") long memberId,
                                             @Field("memberName") String memberName,
                                             @Field("memberPhone") String memberPhone,
                                             @Field("lineId") long lineId,
                                             @Field("lineName") String lineName,
                                             @Field("preCompanyId") long preCompanyId,
                                             @Field("preCompanyName") String preCompanyName,
                                             @Field("preName") String preName,
                                             @Field("startPlace") String startPlace,
                                             @Field("startLat") double startLat,
                                             @Field("startLng") double startLng,
                                             @Field("endPlace") String endPlace,
                                             @Field("endLat") double endLat,
                                             @Field("endLng") double endLng,
                                             @Field("nickName") String nickName,
                                             @Field("phone") String phone,
                                             @Field("depTime") long depTime,
                                             @Field("expTakeOffTime") long expTakeOffTime,
                                             @Field("totalPayment") double totalPayment,
                                             @Field("couponId") Long couponId,
                                             @Field("peopleNumber") int peopleNumber,
                                             @Field("memo") String memo,
                                             @Field("takeDeliveryName") String takeDeliveryName,
                                             @Field("takeDeliveryPhone") String takeDeliveryPhone,
                                             @Field("domain") String domain,
                                             @Field("appKey") String appKey);

    /**
     * Fetches one order by its id; the payload is a single ZXOrder.
     */
    @GET("api/zhuanxian/findOne")
    Observable<EmResult<ZXOrder>> findZXOne(@Query("orderId") long orderId, @Query("appKey") String appKey);

    /**
     * A member's orders, paged the same way as queryLines with page and rows.
     */
    @GET("api/zhuanxian/orders")
    Observable<EmResult<Page<ZXOrder>>> queryZXOrders(@Query("memberId") long memberId, @Query("page") int pageNo,
                                                      @Query("rows") int pageSize, @Query("appKey") String appKey);

    /**
     * score is a double, so a fractional rating passes through unchanged; content is the review
     * text.
     */
    @FormUrlEncoded
    @POST("api/zhuanxian/review")
    Observable<EmResult<Object>> uploadZXReview(@Field("orderId") long orderId, @Field("score") double score,
                                                @Field("content") String content, @Field("appKey") String appKey);

    /**
     * Sends only the order id and appKey, and the reply carries no typed payload.
     */
    @FormUrlEncoded
    @POST("api/zhuanxian/reminder")
    Observable<EmResult<Object>> reminder(@Field("orderId") long orderId, @Field("appKey") String appKey);
}
