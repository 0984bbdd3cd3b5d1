/*
 * Retrofit declarations of four HTTP calls. Each returns an rx Observable, so no request goes out
 * until something subscribes. The driver and coupon calls emit EmResult2 wrappers, and the two
 * prepay calls emit EmResult<String>. The @Field parameters are form-encoded in the request body,
 * while the coupon lookup sends its values as URL query parameters.
 */
package com.garvoza.client.daijia.api;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The paths are relative, so the base URL of the Retrofit instance that builds this interface
 * decides the host.
 */
public interface DjService {
  /**
   *
   * 获取代驾司机信息(经纬度代驾)
   */
  @FormUrlEncoded
  @POST("member/api/rest/v3/queryNearDrivers")
  Observable<EmResult2<Driver>> queryDaiJiaDriver(
          @Field("latitude") double latitude,
          @Field("longitude") double longitude,
          @Field("appKey") String appKey,
          @Field("timestamp") String timestamp,
          @Field("token") String token
  );

  /**
   * 获取代驾可用的优惠券
   */
  @GET("api/daijia/listValidCouponsByPassenger")
  Observable<EmResult2<Coupon2>> queryDjValidCoupons(
          @Query("passengerId") long passengerId,
          @Query("appKey") String appKey
  );

  /**
   *
   * 银联支付下单接口
   */
  @POST("api/daijia/unionpay/prepay")
  @FormUrlEncoded
  Observable<EmResult<String>> unionPrePay(
          @Field("orderId") long orderId
  );


  /**
   * 翼支付
   */
  @POST("api/daijia/bestpay/prepay")
  @FormUrlEncoded
  Observable<EmResult<String>> bestPrePay(
          @Field("orderId") long orderId
  );

}
