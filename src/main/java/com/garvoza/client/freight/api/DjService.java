/*
 * Retrofit declaration of one GET that fetches the coupons a passenger can still use for freight
 * orders. It returns an RxJava Observable that sends the request only when subscribed and delivers
 * an EmResult2 of Coupon2.
 */
package com.garvoza.client.freight.api;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.http.EmResult2;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface DjService {

    @GET("api/freight/listValidCouponsByPassenger")
    Observable<EmResult2<Coupon2>> queryFreightValidCoupons(@Query("passengerId") long passengerId,
                                                            @Query("appKey") String appKey);
}
