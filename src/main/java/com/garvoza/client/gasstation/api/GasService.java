/*
 * Declares the gas module's server calls as Retrofit methods returning RxJava 1 Observables: GET
 * queries for stations, brands, one station, reviews and orders, and one form-encoded POST for a
 * review. Responses arrive wrapped in EmResult or EmResult2, and list calls wrap their items in
 * Page. The contracts' models return the payload types without that wrapper. Every method takes
 * appKey as its last parameter.
 */
package com.garvoza.client.gasstation.api;

import com.garvoza.client.gasstation.entry.GasEvaluate;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.garvoza.client.lib.http.Page;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints of the gas station server; each call sends the appKey only, unsigned.
 */
public interface GasService {

    /**
     * GasModelImpl sends the position as (lng, lat).
     */
    @GET("api/gas/stations")
    Observable<EmResult<Page<GasStation>>> queryGasStation(@Query("gasNo") String gasNo, @Query("brand") String brand,
                                                           @Query("ifSupportOil") boolean ifSupportOil,
                                                           @Query("lng") double lng, @Query("lat") double lat,
                                                           @Query("page") int page, @Query("size") int size,
                                                           @Query("appKey") String appKey);

    /**
     * The brand names come back wrapped in EmResult2, while GasModel.queryBrand exposes them as a
     * plain List of String.
     */
    @GET("api/gas/brands")
    Observable<EmResult2<String>> queryBrand(@Query("appKey") String appKey);

    /**
     * gasStationId is a GasStation.gsId value, which GasFragment puts in the detail intent under
     * the same key.
     */
    @GET("api/gas/station")
    Observable<EmResult<GasStation>> queryByGasStationId(@Query("gasStationId") long gasStationId,
                                                         @Query("appKey") String appKey);

    /**
     * page and size pass through unchanged; the model interfaces call them pageNum and pageSize.
     */
    @GET("api/gas/evaluates")
    Observable<EmResult<Page<GasEvaluate>>> queryEvaluate(@Query("gasStationId") long gasStationId, @Query("page") int page,
                                                          @Query("size") int size, @Query("appKey") String appKey);

    /**
     * memberId is required here, but GasOrderModel.queryOrders takes no member id, so its
     * implementation must supply one.
     */
    @GET("api/gas/orders")
    Observable<EmResult<Page<GasOrder>>> queryGasOrders(@Query("memberId") long memberId, @Query("page") int page,
                                                        @Query("size") int size, @Query("appKey") String appKey);

    /**
     * GasEvaluateActivity's values, in the order it passes them.
     */
    @FormUrlEncoded
    @POST("api/gas/review")
    Observable<EmResult<Object>> gasReview(@Field("gasStationId") long gasStationId, @Field("gasName") String gasName,
                                           @Field("orderNum") String orderNum, @Field("serviceNo") String serviceNo,
                                           @Field("passengerName") String passengerName,
                                           @Field("passengerPhone") String passengerPhone,
                                           @Field("passengerPhoto") String passengerPhoto, @Field("score") double score,
                                           @Field("content") String content, @Field("appKey") String appKey);
}
