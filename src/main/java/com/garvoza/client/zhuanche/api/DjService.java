/*
 * Declares the Retrofit endpoints this client calls on the driver-service server for ride-hailing:
 * nearby drivers, the appointment time, valid coupons, price estimates, one prepay call per
 * payment channel, the saved-driver list and trip sharing. Each method returns an RxJava 1
 * Observable, so no request is sent until a caller subscribes. Form-encoded POSTs carry their
 * arguments as body fields, while GETs put theirs in the query string. Paths are relative and
 * resolve against the base URL of the Retrofit instance that builds the implementation.
 */
package com.garvoza.client.zhuanche.api;

import com.google.gson.JsonElement;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.zhuanche.entry.LineResult;
import com.garvoza.client.zhuanche.entry.ZCBudget;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专车在代驾服务器上的接口：司机、优惠券、询价、预支付、收藏和行程分享。
 */
public interface DjService {

    @FormUrlEncoded
    @POST("member/api/rest/v3/queryZhuanCheDrivers")
    Observable<EmResult2<Driver>> queryZhuanCheDriver(@Field("latitude") double lat, @Field("longitude") double lng,
                                                      @Field("timestamp") String timestamp, @Field("appKey") String appKey,
                                                      @Field("token") String token);

    /**
     * A GET with no arguments, whose single Long comes back wrapped in EmResult.
     */
    @GET("api/zhuanche/appointmentTime")
    Observable<EmResult<Long>> queryAppointmentTime();

    /**
     * The Java parameter is called memberId but goes out under the query key passengerId.
     */
    @GET("api/zhuanche/listValidCouponsByPassenger")
    Observable<EmResult2<Coupon2>> queryZCValidCoupons(@Query("passengerId") long memberId, @Query("appKey") String appKey);

    /**
     * All seven values go in the query string, including sign and appId next to area, trip time,
     * mileage, passenger phone and service type.
     */
    @GET("api/zhuanche/getPrice")
    Observable<EmResult<ZCBudget>> queryPrice(@Query("areaId") long areaId, @Query("time") int time,
                                              @Query("mileage") double mileage, @Query("passengerPhone") String passengerPhone,
                                              @Query("serviceType") String serviceType, @Query("sign") String sign,
                                              @Query("appId") String appId);

    /**
     * This prepay call and the ones below share the form fields orderId, youhuiCost and tradeType
     * and differ in path and result type: WeChat returns raw JSON, Alipay a PayInfo, UnionPay and
     * Bestpay a String.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/wx/prepay")
    Observable<EmResult<JsonElement>> getWxPay(@Field("orderId") long orderId, @Field("youhuiCost") double youhuiCost,
                                               @Field("tradeType") String tradeType);

    @FormUrlEncoded
    @POST("api/zhuanche/alipay/prepay")
    Observable<EmResult<PayInfo>> getAlipy(@Field("orderId") long orderId, @Field("youhuiCost") double youhuiCost,
                                           @Field("tradeType") String tradeType);

    @FormUrlEncoded
    @POST("api/zhuanche/unionpay/prepay")
    Observable<EmResult<String>> unionpayPrepay(@Field("orderId") long orderId, @Field("youhuiCost") double youhuiCost,
                                                @Field("tradeType") String tradeType);

    /**
     * Balance or signed-card prepay sends memberId and cardNo in place of a youhuiCost amount.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/balance/prepay")
    Observable<EmResult<Object>> balanceOrSignPrepay(@Field("orderId") long orderId, @Field("memberId") long memberId,
                                                     @Field("tradeType") String tradeType, @Field("cardNo") String cardNo);

    /**
     * Same fields as the other prepay calls, plus memberId.
     */
    @FormUrlEncoded
    @POST("api/zhuanche/bestpay/prepay")
    Observable<EmResult<String>> bestPrePay(@Field("orderId") long orderId, @Field("youhuiCost") double youhuiCost,
                                            @Field("tradeType") String tradeType, @Field("memberId") long memberId);

    /**
     * Lists saved drivers for a member and service around a city id and coordinates; here
     * timestamp is a long, while queryZhuanCheDriver sends it as a String.
     */
    @GET("member/api/rest/v3/queryCollect")
    Observable<EmResult2<Driver>> queryCollect(@Query("memberId") long memberId, @Query("service") String service,
                                               @Query("cityId") int cityId, @Query("lat") double lat, @Query("lng") double lng,
                                               @Query("appKey") String appKey, @Query("timestamp") long timestamp,
                                               @Query("token") String token);

    /**
     * Removes one saved driver, identified by memberId and employId, for the given service.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/deleteCollect")
    Observable<EmResult<Object>> deleteCollect(@Field("memberId") long memberId, @Field("employId") long employId,
                                               @Field("service") String service, @Field("timestamp") long timestamp,
                                               @Field("appKey") String appKey, @Field("token") String token);

    /**
     * 返回体本身带 data（分享页路径），不经 EmResult 解包。
     */
    @GET("api/zhuanche/lineShareUrl")
    Observable<LineResult> getLineShareUrl(@Query("orderId") long orderId);
}
