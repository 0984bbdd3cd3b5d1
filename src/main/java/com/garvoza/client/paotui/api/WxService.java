/*
 * Retrofit interface for the errand order lifecycle: listing service types, creating an order,
 * loading one order or a page of a passenger's orders, reading pay data, getting WeChat or Alipay
 * payment parameters, polling status, finishing, reviewing and reminding. Every call except
 * createPtOrder takes appKey, appId and a sign value, so each caller must supply all three.
 * Results come wrapped in EmResult or EmResult2 and are delivered through Observables that run
 * when subscribed.
 */
package com.garvoza.client.paotui.api;

import com.google.gson.JsonElement;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.entry.PTType;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WxService {

    @POST("api/errand/v4/createByPassenger")
    Observable<com.garvoza.client.lib.http.EmResult<Object>> createPtOrder(@Body RequestBody o);

    @GET("api/errand/v4/queryType")
    Observable<com.garvoza.client.lib.http.EmResult2<PTType>> getErrandType(@Query("appKey") String appKey, @Query("companyId") long companyId, @Query("appId") String appId, @Query("sign") String wxSign);

    @GET("api/errand/v2/orders/findOne")
    Observable<com.garvoza.client.lib.http.EmResult<PTOrder>> findPTOne(@Query("orderId") long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);


    @GET("api/errand/v2/orders/clientPayData")
    Observable<com.garvoza.client.lib.http.EmResult<PayOrderInfo>> loadPayPTInfo(@Query("orderId")long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);

    @GET("api/errand/v2/orders/finishTask")
    Observable<EmResult<Object>> finishPTTask(@Query("orderId") long orderId, @Query("payType") String payType, @Query("who") String who, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);

    /**
     * page and rows pick one slice of the passenger's orders, and the slice comes back inside a
     * Page wrapper of PTOrder.
     */
    @GET("api/errand/v2/orders/findOrder")
    Observable<com.garvoza.client.lib.http.EmResult<com.garvoza.client.lib.http.Page<PTOrder>>> queryPTOrders(@Query("passengerId") long passengerId, @Query("page") int page, @Query("rows") int rows, @Query("appKey") String appKey, @Query("appId") String appId, @Query("sign") String sign);

    /**
     * 轮询跑腿订单
     */
    @GET("api/errand/v2/orders/checkTask")
    Observable<com.garvoza.client.lib.http.EmResult<Boolean>> checkPTStatus(@Query("orderId") long orderId, @Query("appKey") String key, @Query("sign") String sign, @Query("appId") String appId);

    // 查询支付密钥
    @GET("api/errand/v2/orders/wxAfterPay")
    Observable<com.garvoza.client.lib.http.EmResult<JsonElement>> wxPTPay(@Query("orderId") long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);

    // 查询支付密钥
    @GET("api/errand/v2/orders/aliAfterPay")
    Observable<com.garvoza.client.lib.http.EmResult<PayInfo>> alipayPTPay(@Query("orderId")long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);


    /**
     * All values are sent as form fields in a POST body rather than as query parameters, and the
     * Java parameter id goes out as orderId.
     */
    @FormUrlEncoded
    @POST("api/errand/v2/orders/review")
    Observable<com.garvoza.client.lib.http.EmResult<Object>> uploadPTReview(@Field("orderId") long id, @Field("score") double score, @Field("content") String content, @Field("appKey") String appKey, @Field("sign") String sign, @Field("appId") String appId);

    // 跑腿，提醒系统发单
    @GET("api/errand/v2/orders/reminder")
    Observable<EmResult<Object>> reminderOrder(@Query("orderId") long orderId, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);
}
