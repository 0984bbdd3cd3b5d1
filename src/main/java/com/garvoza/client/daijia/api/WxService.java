/*
 * Declares the Retrofit calls of the daijia flow: price estimate, order creation, three prepay
 * routes, order and driver lookups, reminder, review upload and order history. Each returns an
 * RxJava Observable of the server's EmResult wrapper, so no request goes out until something
 * subscribes. GET methods put their arguments in the query string, and FormUrlEncoded POST methods
 * put them in the form body. Every call sends appKey and appId, and all but getDaiJiaPrice also
 * send sign; that one sends acKey instead.
 */
package com.garvoza.client.daijia.api;

import com.google.gson.JsonElement;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.entry.DJPlace;
import com.garvoza.client.daijia.entry.OrderResult;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Daijia order endpoints. The signed keys are also the parameter names; match arguments by name,
 * since appKey, sign and appId are all Strings.
 */
public interface WxService {

    /**
     * memberId is null for a logged-out passenger and is then left out of the query.
     */
    @GET("api/daijia/getPrice")
    Observable<EmResult<Budget>> getDaiJiaPrice(@Query("memberId") Long memberId, @Query("lat") double lat, @Query("lng") double lng,
                                                @Query("mileage") double mileage, @Query("time") int time, @Query("appKey") String appKey,
                                                @Query("appId") String appId, @Query("acKey") String acKey);

    /**
     * Primitive fields such as couponId are always sent, so a zero still goes out as 0, while a
     * null String is dropped from the form. Start coordinates take longitude first but end
     * coordinates take latitude first, so mixing up these four doubles by position still compiles.
     */
    @FormUrlEncoded
    @POST("api/daijia/create")
    Observable<EmResult<OrderResult>> createOrder(@Field("passengerId") long passengerId,
                                                  @Field("passengerName") String passengerName,
                                                  @Field("passengerPhone") String passengerPhone,
                                                  @Field("companyId") long companyId,
                                                  @Field("channelName") String channelName,
                                                  @Field("startAddress") String startAddress,
                                                  @Field("startAddressDetail") String startAddressDetail,
                                                  @Field("endAddress") String endAddress,
                                                  @Field("endAddressDetail") String endAddressDetail,
                                                  @Field("startLng") double startLng,
                                                  @Field("startLat") double startLat,
                                                  @Field("endLat") double endLat,
                                                  @Field("endLng") double endLng,
                                                  @Field("serverTime") long serverTime,
                                                  @Field("budgetPay") double budgetPay,
                                                  @Field("sign") String sign,
                                                  @Field("appKey") String appKey,
                                                  @Field("appId") String appId,
                                                  @Field("couponId") long couponId,
                                                  @Field("userPhone") String userPhone);

    /**
     * payType is "balance" or "sign".
     */
    @FormUrlEncoded
    @POST("api/daijia/prepay")
    Observable<EmResult<Object>> balanceOrSignPrepay(@Field("orderId") long orderId, @Field("passengerId") long passengerId,
                                                     @Field("payType") String payType, @Field("appKey") String appKey,
                                                     @Field("sign") String sign, @Field("appId") String appId);

    /**
     * The answer is typed as PayInfo, unlike wxPrepay, whose body stays raw JSON.
     */
    @FormUrlEncoded
    @POST("api/daijia/alipay/prepay")
    Observable<EmResult<PayInfo>> aliPrepay(@Field("orderId") long orderId, @Field("budgetPay") double budgetPay,
                                            @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    /**
     * Returns JsonElement, so the caller picks out the fields its pay step needs; the amount
     * travels as budgetPay, the same name createOrder uses.
     */
    @FormUrlEncoded
    @POST("api/daijia/wxpay/prepay")
    Observable<EmResult<JsonElement>> wxPrepay(@Field("orderId") long orderId, @Field("budgetPay") double budgetPay,
                                               @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    /**
     * Looks up a single order by id; the DJOrder it returns carries employId, the key
     * queryDriverPlace expects.
     */
    @GET("api/daijia/findOne")
    Observable<EmResult<DJOrder>> findDJOne(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                            @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Keyed by employId rather than by order id; the answer is a DJPlace with lat and lng.
     */
    @GET("api/daijia/queryDriverPlace")
    Observable<EmResult<DJPlace>> queryDriverPlace(@Query("employId") long employId, @Query("appKey") String appKey,
                                                   @Query("sign") String sign, @Query("appId") String appId);

    /**
     * The body is typed as Object; the outcome lies in the EmResult wrapper.
     */
    @GET("api/daijia/reminder")
    Observable<EmResult<Object>> reminderOrder(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                               @Query("sign") String sign, @Query("appId") String appId);

    /**
     * score is a double, so fractional ratings pass unchanged into the form.
     */
    @FormUrlEncoded
    @POST("api/daijia/review")
    Observable<EmResult<Object>> uploadDJReview(@Field("orderId") long orderId, @Field("score") double score,
                                                @Field("content") String content, @Field("appKey") String appKey,
                                                @Field("driverId") long driverId, @Field("phone") String phone,
                                                @Field("sign") String sign, @Field("appId") String appId);

    /**
     * page and rows pick the slice, and the answer wraps the orders in a Page. Here appId comes
     * before sign, unlike the other signed calls, which matters to any caller passing these
     * Strings by position.
     */
    @GET("api/daijia/orders")
    Observable<EmResult<Page<DJOrder>>> queryDJOrders(@Query("passengerId") long passengerId, @Query("page") int page,
                                                      @Query("rows") int rows, @Query("appKey") String appKey,
                                                      @Query("appId") String appId, @Query("sign") String sign);
}
