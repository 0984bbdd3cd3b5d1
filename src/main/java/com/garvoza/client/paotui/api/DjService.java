/*
 * Retrofit interface for errand HTTP calls, each returned as an RxJava Observable that sends its
 * request only when subscribed. It covers placing a prepaid online order from a raw body, a price
 * estimate, nearby drivers, a passenger's coupons, a driver's location and a union-pay result.
 */
package com.garvoza.client.paotui.api;

import com.google.gson.JsonElement;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.paotui.entry.PTPlace;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DjService {

    @POST("api/errand/up/online/prepay")
    Observable<EmResult<JsonElement>> createPtOnlineOrder(@Body RequestBody body);

    //查询订单预估价格
    @GET("member/api/rest/v3/getNewPrice")
    Observable<EmResult<Budget>> queryPrice(@Query("areaId") long areaId, @Query("time") int time, @Query("mileage") double mileage);

    //查询周边司机
    @GET("api/errand/queryErrandDriver")
    Observable<EmResult2<com.garvoza.client.base.entry.Driver>> queryErrandDriver(@Query("lat") double lat, @Query("lng") double lng, @Query("scope") int maxNum);

    @GET("api/errand/listValidCouponsByPassenger")
    Observable<EmResult2<com.garvoza.client.base.entry.Coupon2>> queryCoupons(@Query("passengerId") long passengerId, @Query("appKey") String appKey, @Query("couponTypeId") long couponTypeId, @Query("sign") String sign, @Query("appId") String appId);

    @GET("member/api/rest/v3/queryDriver")
    Observable<EmResult<PTPlace>> queryDriverPlace(@Query("driverId") long driverId);

    // 查询银联返回码
    @FormUrlEncoded
    @POST("api/{type}/unionpay/afterpay")
    Observable<EmResult<String>> unionPay(@Path("type") String type, @Field("orderId") long orderId);
}
