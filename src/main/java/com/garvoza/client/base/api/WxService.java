/*
 * Retrofit interface for the host in Config.wxHost, reached through Api.getInstance().wxService.
 * Each method returns an RxJava Observable that sends its request on subscription, with the answer
 * in EmResult, or in EmResult2 for queryAddress. The daijia, freight and zhuanche settlement
 * groups differ only in their path segment. Within each group, clientPayData gives a PayOrderInfo,
 * checkTask a Boolean, wxAfterPay a raw JsonElement and aliAfterPay a PayInfo, and finishTask also
 * sends payType and who. Every one of these calls sends appKey, sign and appId along with orderId.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Usual addresses, order cancelling, the settlement calls of daijia, freight and zhuanche orders
 * and the version check.
 */
public interface WxService {

    /**
     * The Java parameter appSecret goes out under the query name appId, because Retrofit uses the
     * annotation value; here appId comes before sign.
     */
    @GET("api/passenger/address")
    Observable<EmResult2<AddressInfo>> queryAddress(@Query("passengerId") long passengerId, @Query("appKey") String appKey,
                                                    @Query("appId") String appSecret, @Query("sign") String sign);

    /**
     * The secret again travels as appId, but this time after sign, so each method's own parameter
     * order must be followed when passing arguments.
     */
    @FormUrlEncoded
    @POST("api/passenger/address/remove")
    Observable<EmResult<Object>> removeAddress(@Field("passengerId") long passengerId, @Field("addressId") long addressId,
                                               @Field("appKey") String appKey, @Field("sign") String sign,
                                               @Field("appId") String appSecret);

    /**
     * The form field address carries the Java parameter name, and addressDetail carries the Java
     * address; lat and lng are primitives, so they are always sent.
     */
    @FormUrlEncoded
    @POST("api/passenger/address/add")
    Observable<EmResult<Object>> addAddress(@Field("passengerId") long passengerId, @Field("address") String name,
                                            @Field("addressDetail") String address, @Field("lat") double lat,
                                            @Field("lng") double lng, @Field("appKey") String appKey,
                                            @Field("sign") String sign, @Field("appId") String appId);

    /** Cancels an order of the service ("daijia", "zhuanche", "errand", "freight", "zhuanxian"). */
    @FormUrlEncoded
    @POST("api/{service}/cancel")
    Observable<EmResult<Object>> cancelOrder(@Path("service") String service, @Field("orderId") long orderId,
                                             @Field("reason") String reason, @Field("appKey") String appKey);

    /**
     * The only call here with no parameters; the answer's data stays an untyped Object.
     */
    @GET("api/version")
    Observable<EmResult<Object>> getVersionInfo();

    /**
     * Every settlement call below puts its query parameters in the order orderId, appKey, sign,
     * appId.
     */
    @GET("api/daijia/clientPayData")
    Observable<EmResult<PayOrderInfo>> loadPayDJInfo(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                                     @Query("sign") String sign, @Query("appId") String appId);

    /**
     * The answer's data is a Boolean.
     */
    @GET("api/daijia/checkTask")
    Observable<EmResult<Boolean>> checkDJStatus(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                                @Query("sign") String sign, @Query("appId") String appId);

    /**
     * The data stays a JsonElement for the caller to read.
     */
    @GET("api/daijia/wxAfterPay")
    Observable<EmResult<JsonElement>> wxDJPay(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    /**
     * The data is parsed into PayInfo.
     */
    @GET("api/daijia/aliAfterPay")
    Observable<EmResult<PayInfo>> alipayDJPay(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    /**
     * payType and who sit between orderId and appKey; Retrofit drops a null one from the query.
     */
    @GET("api/daijia/finishTask")
    Observable<EmResult<Object>> finishDJTask(@Query("orderId") long orderId, @Query("payType") String payType,
                                              @Query("who") String who, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    /**
     * The freight group repeats the daijia calls under api/freight, with HY in the Java names.
     */
    @GET("api/freight/clientPayData")
    Observable<EmResult<PayOrderInfo>> loadPayHYInfo(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                                     @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/freight/checkTask")
    Observable<EmResult<Boolean>> checkHYStatus(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                                @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/freight/wxAfterPay")
    Observable<EmResult<JsonElement>> wxHYPay(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/freight/aliAfterPay")
    Observable<EmResult<PayInfo>> alipayHYPay(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/freight/finishTask")
    Observable<EmResult<Object>> finishHYTask(@Query("orderId") long orderId, @Query("payType") String payType,
                                              @Query("who") String who, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    /**
     * The zhuanche group repeats the same five calls under api/zhuanche, with ZC in the Java
     * names.
     */
    @GET("api/zhuanche/clientPayData")
    Observable<EmResult<PayOrderInfo>> loadPayZCInfo(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                                     @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/zhuanche/checkTask")
    Observable<EmResult<Boolean>> checkZCStatus(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                                @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/zhuanche/wxAfterPay")
    Observable<EmResult<JsonElement>> wxZCPay(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/zhuanche/aliAfterPay")
    Observable<EmResult<PayInfo>> alipayZCPay(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Takes the same parameters, in the same order, as finishDJTask and finishHYTask.
     */
    @GET("api/zhuanche/finishTask")
    Observable<EmResult<Object>> finishZCTask(@Query("orderId") long orderId, @Query("payType") String payType,
                                              @Query("who") String who, @Query("appKey") String appKey,
                                              @Query("sign") String sign, @Query("appId") String appId);
}
