/*
 * Retrofit declarations for the freight endpoints: price quotes, truck types, order creation,
 * lookup, history, reviews and reminders, nearby drivers, and saved route lines. Each returns an
 * RxJava Observable, which performs its request only when subscribed. Every call passes appKey,
 * and all except queryTruckType also pass appId and a sign that the caller computes. EmResult2
 * wraps the FreightType, ItemLine, Driver results, and EmResult wraps the rest, with order history
 * nested in a Page.
 */
package com.garvoza.client.freight.api;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.entry.HYPlace;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.lib.http.Page;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WxService {

    /**
     * A GET, so the area, time and mileage all travel in the query string. It returns a Budget for
     * those values.
     */
    @GET("api/freight/getPrice")
    Observable<EmResult<Budget>> getFreightPrice(@Query("areaId") long areaId, @Query("time") int time,
                                                 @Query("mileage") double mileage, @Query("appKey") String appKey,
                                                 @Query("sign") String sign, @Query("appId") String appId);

    /**
     * A form-encoded POST, where some Java names differ from the wire names: pickupTime is sent as
     * startTime, wayPoints as waypoint and preReward as tip. couponId is a boxed Long, so it can
     * be null, and Retrofit leaves a null field out of the form body. Booleans are sent as their
     * text. The waypoints go as one string that the caller has already serialized.
     */
    @FormUrlEncoded
    @POST("api/freight/create")
    Observable<EmResult<Object>> createFreightOrder(@Field("passengerName") String passengerName,
                                                            @Field("passengerPhone") String passengerPhone,
                                                            @Field("truckTypeId") long truckTypeId,
                                                            @Field("truckTypeName") String truckTypeName,
                                                            @Field("channelName") String channelName,
                                                            @Field("startTime") long pickupTime,
                                                            @Field("waypoint") String wayPoints,
                                                            @Field("preStartPrice") double preStartPrice,
                                                            @Field("preMileage") double preMileage,
                                                            @Field("preRunTime") int preRunTime,
                                                            @Field("preRunTimePrice") double preRunTimePrice,
                                                            @Field("budgetPay") double budgetPay,
                                                            @Field("preMileagePrice") double preMileagePrice,
                                                            @Field("payDetail") String payDetail,
                                                            @Field("passengerId") long passengerId,
                                                            @Field("companyId") long companyId,
                                                            @Field("companyName") String companyName,
                                                            @Field("memo") String memo,
                                                            @Field("flitting") boolean flitting,
                                                            @Field("receipt") boolean receipt,
                                                            @Field("receivedPay") boolean receivedPay,
                                                            @Field("payMount") double payMount,
                                                            @Field("couponMoney") double couponMoney,
                                                            @Field("couponId") Long couponId,
                                                            @Field("tip") double preReward,
                                                            @Field("appKey") String appKey,
                                                            @Field("appId") String appId,
                                                            @Field("sign") String sign);

    /**
     * Looks up an HYPlace by employId.
     */
    @GET("api/freight/queryFreightCar")
    Observable<EmResult<HYPlace>> querHYPlace(@Query("employId") long employId,
                                              @Query("appKey") String appKey,
                                              @Query("sign") String sign,
                                              @Query("appId") String appId);

    /**
     * Takes only appKey and companyId, with no appId or sign, unlike the other calls here.
     */
    @GET("api/freight/queryTruckType")
    Observable<EmResult2<FreightType>> queryTruckType(@Query("appKey") String appKey,
                                                      @Query("companyId") long companyId);

    @GET("api/freight/findByOrderId")
    Observable<EmResult<HYOrder>> findHYOne(@Query("orderId") long orderId, @Query("appKey") String appKey,
                                            @Query("sign") String sign, @Query("appId") String appId);

    /**
     * page and rows select one slice of the passenger's orders, and the reply is wrapped in a
     * Page.
     */
    @GET("api/freight/findOrders")
    Observable<EmResult<Page<HYOrder>>> queryHYOrders(@Query("passengerId") long passengerId, @Query("page") int page,
                                                      @Query("rows") int rows, @Query("appKey") String appKey,
                                                      @Query("appId") String appId, @Query("sign") String sign);

    @FormUrlEncoded
    @POST("api/freight/review")
    Observable<EmResult<Object>> uploadHYReview(@Field("orderId") long orderId, @Field("score") double score,
                                                @Field("content") String content, @Field("appKey") String appKey,
                                                @Field("sign") String sign, @Field("appId") String appId);

    /**
     * Fetches the saved ItemLine routes whose addressName and waypoints fill LinesAdapter's rows.
     */
    @GET("api/freight/findRoadLine")
    Observable<EmResult2<ItemLine>> queryRoadLine(@Query("passengerId") long passengerId,
                                                  @Query("appKey") String appKey,
                                                  @Query("sign") String sign,
                                                  @Query("appId") String appId);

    /**
     * Asks for drivers around the given lat/lng with the chosen truckTypeId.
     */
    @GET("api/freight/findDrivers")
    Observable<EmResult2<Driver>> queryFreightDriver(@Query("lat") double lat,
                                                     @Query("lng") double lng,
                                                     @Query("appKey") String appKey,
                                                     @Query("truckTypeId") long truckTypeId,
                                                     @Query("sign") String sign,
                                                     @Query("appId") String appId);

    @FormUrlEncoded
    @POST("api/freight/reminder")
    Observable<EmResult<Object>> reminder(@Field("orderId") long orderId,
                                @Field("appKey") String appKey,
                                @Field("sign") String sign,
                                @Field("appId") String appId);

    /**
     * Deletes a saved route by its id, using a GET with query parameters, not a POST.
     */
    @GET("api/freight/deleteRoadLine")
    Observable<EmResult<Object>> removeRoadLine(@Query("id") long id, @Query("appKey") String appKey,
                                                @Query("sign") String sign, @Query("appId") String appId);

    /**
     * Saves a route with its waypoints as one already-serialized string, plus the addressName
     * shown as the row title.
     */
    @FormUrlEncoded
    @POST("api/freight/saveRoadLine")
    Observable<EmResult<Object>> saveRoadLine(@Field("passengerId") long passengerId, @Field("appKey") String appKey,
                                              @Field("waypoints") String waypoint, @Field("addressName") String addressName,
                                              @Field("sign") String sign, @Field("appId") String appId);
}
