/*
 * Declares the Retrofit endpoints on the ride-hailing order server: car types for a company, a
 * single order, a paged order history for a passenger, and order creation. Queries go out as GET
 * parameters and order creation as one form-encoded POST, each wrapped in an RxJava Observable
 * that sends its request on subscription. createOrder takes twenty-six form fields, and several
 * Java parameter names differ from their wire keys (memberId goes out as passengerId, cityId as
 * companyId, timeStamp as serverTime, showCost as budgetPay), so callers must match arguments by
 * position and meaning rather than by key.
 */
package com.garvoza.client.zhuanche.api;

import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.zhuanche.entry.CarTypeBean;
import com.garvoza.client.zhuanche.entry.CreateResult;
import com.garvoza.client.zhuanche.entry.ZCOrder;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 专车服务器的接口：车型、下单和订单查询。
 */
public interface ZcService {

    /**
     * Car types are listed per companyId and come back through EmResult2 rather than EmResult.
     */
    @GET("api/orders/v4up/queryCarTypes")
    Observable<EmResult2<CarTypeBean>> queryCarTypes(@Query("companyId") long companyId, @Query("appKey") String appKey,
                                                     @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Fetches one order by id; requestApi is passed through as a plain query value.
     */
    @GET("api/orders/v4up/findByOrderIdV4up")
    Observable<EmResult<ZCOrder>> findZCOne(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                            @Query("requestApi") String requestApi);

    /**
     * Page number and page size go out under the keys page and rows, and status is sent as the
     * given string.
     */
    @GET("api/orders/v4up/findByPassenger")
    Observable<EmResult<Page<ZCOrder>>> queryZCOrders(@Query("passengerId") long memberId, @Query("page") int page,
                                                      @Query("status") String status, @Query("rows") int size,
                                                      @Query("appKey") String appKey);

    /**
     * carType 为所选车型及数量的 JSON 数组。
     */
    @FormUrlEncoded
    @POST("api/orders/v4up/create")
    Observable<EmResult<CreateResult>> createOrder(@Field("passengerId") long memberId,
                                                   @Field("passengerName") String passengerName,
                                                   @Field("passengerPhone") String passengerPhone,
                                                   @Field("carType") String carType,
                                                   @Field("companyName") String companyName,
                                                   @Field("channel") String channel,
                                                   @Field("couponId") long couponId,
                                                   @Field("memo") String memo,
                                                   @Field("companyId") long cityId,
                                                   @Field("serverTime") long timeStamp,
                                                   @Field("startLat") double startLat,
                                                   @Field("startLng") double startLng,
                                                   @Field("startAddress") String startAddress,
                                                   @Field("budgetPay") double showCost,
                                                   @Field("endAddress") String endAddress,
                                                   @Field("endLat") double endLat,
                                                   @Field("endLng") double endLng,
                                                   @Field("prePay") boolean prePay,
                                                   @Field("startTime") String startTime,
                                                   @Field("reserveTime") String reserveTime,
                                                   @Field("startDate") String startDate,
                                                   @Field("yearTicket") int yearTicket,
                                                   @Field("validMile") double validMile,
                                                   @Field("appKey") String appKey,
                                                   @Field("djHost") String djHost,
                                                   @Field("trafficMileage") int trafficMileage);
}
