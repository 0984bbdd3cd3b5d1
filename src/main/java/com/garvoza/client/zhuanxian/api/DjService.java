/*
 * Declares the Retrofit GET calls that Api binds to Config.djHost: a passenger's valid coupons, a
 * price for an area, a time and a distance, and one position by employId. Each returns an RxJava
 * Observable of a wrapped server result.
 */
package com.garvoza.client.zhuanxian.api;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.zhuanxian.entry.ZXPlace;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专线在代驾服务器上的接口：优惠券、预估价和司机位置。
 */
public interface DjService {

    /**
     * The member id goes out under the name passengerId.
     */
    @GET("api/zhuanxian/listValidCouponsByPassenger")
    Observable<EmResult2<Coupon2>> queryZXValidCoupons(@Query("passengerId") long memberId);

    /**
     * areaId 为所选类型的计价区域，time 为分钟，mileage 为公里。
     */
    @GET("api/zhuanxian/getPrice")
    Observable<EmResult<Budget>> queryBudgete(@Query("areaId") long areaId, @Query("time") int time,
                                              @Query("mileage") double mileage);

    /**
     * employId, the same field ZXOrder carries, selects whose position comes back as a ZXPlace.
     */
    @GET("api/zhuanxian/queryDriverPlace")
    Observable<EmResult<ZXPlace>> queryPlace(@Query("employId") long employId);
}
