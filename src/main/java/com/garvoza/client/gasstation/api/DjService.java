/*
 * Each form-encoded POST creates a gas payment order for one channel, either balance or one of
 * four others, and a GET asks for a member's discount at a station. The channel calls send the
 * same member, station, fuel, gun and amount fields, so the channel is chosen by method; only the
 * balance call adds payType. Replies differ: GasOrder for balance, raw JSON for wx, and a String
 * for the other three. Each call returns an Observable, so nothing is sent until something
 * subscribes.
 */
package com.garvoza.client.gasstation.api;

import com.google.gson.JsonElement;
import com.garvoza.client.gasstation.entry.GasDiscount;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.http.EmResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Gas payment endpoints, signed with timestamp and token. Field names follow the values
 * GasPayActivity passes: fuel grade, pump gun no, amount, payable, discount, coupon id.
 */
public interface DjService {

    /**
     * couponId is a boxed Long, so null is allowed and Retrofit then leaves the field out; the
     * three amounts are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("api/gas/pay/balance")
    Observable<EmResult<GasOrder>> gasPaymentOrder(@Field("memberId") long memberId, @Field("gasStationId") long gasStationId,
                                                   @Field("gasNumber") String gasNumber, @Field("compressorGun") String compressorGun,
                                                   @Field("money") double money, @Field("realMoney") double realMoney,
                                                   @Field("discountMoney") double discountMoney, @Field("couponId") Long couponId,
                                                   @Field("payType") String payType, @Field("appKey") String appKey,
                                                   @Field("timestamp") long timestamp, @Field("token") String token);

    /**
     * Same fields as the balance call minus payType; the reply stays a JsonElement for the caller
     * to read.
     */
    @FormUrlEncoded
    @POST("api/gas/pay/wx")
    Observable<EmResult<JsonElement>> gasPayWxOrder(@Field("memberId") long memberId, @Field("gasStationId") long gasStationId,
                                                    @Field("gasNumber") String gasNumber, @Field("compressorGun") String compressorGun,
                                                    @Field("money") double money, @Field("realMoney") double realMoney,
                                                    @Field("discountMoney") double discountMoney, @Field("couponId") Long couponId,
                                                    @Field("appKey") String appKey, @Field("timestamp") long timestamp,
                                                    @Field("token") String token);

    /**
     * The reply body is a plain String, as for the unionpay and bestpay calls.
     */
    @FormUrlEncoded
    @POST("api/gas/pay/alipay")
    Observable<EmResult<String>> gasPayAlipayOrder(@Field("memberId") long memberId, @Field("gasStationId") long gasStationId,
                                                   @Field("gasNumber") String gasNumber, @Field("compressorGun") String compressorGun,
                                                   @Field("money") double money, @Field("realMoney") double realMoney,
                                                   @Field("discountMoney") double discountMoney, @Field("couponId") Long couponId,
                                                   @Field("appKey") String appKey, @Field("timestamp") long timestamp,
                                                   @Field("token") String token);

    /**
     * Same form as the alipay call; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/gas/pay/unionpay")
    Observable<EmResult<String>> gasPayunionPayOrder(@Field("memberId") long memberId, @Field("gasStationId") long gasStationId,
                                                     @Field("gasNumber") String gasNumber, @Field("compressorGun") String compressorGun,
                                                     @Field("money") double money, @Field("realMoney") double realMoney,
                                                     @Field("discountMoney") double discountMoney, @Field("couponId") Long couponId,
                                                     @Field("appKey") String appKey, @Field("timestamp") long timestamp,
                                                     @Field("token") String token);

    /**
     * Again the same form and String reply, so a field added to one channel call has to be added
     * to all five.
     */
    @FormUrlEncoded
    @POST("api/gas/pay/bestpay")
    Observable<EmResult<String>> gasPaybestpayPayOrder(@Field("memberId") long memberId, @Field("gasStationId") long gasStationId,
                                                       @Field("gasNumber") String gasNumber, @Field("compressorGun") String compressorGun,
                                                       @Field("money") double money, @Field("realMoney") double realMoney,
                                                       @Field("discountMoney") double discountMoney, @Field("couponId") Long couponId,
                                                       @Field("appKey") String appKey, @Field("timestamp") long timestamp,
                                                       @Field("token") String token);

    /**
     * A GET, so key, timestamp and token travel in the query string; gasStationId sits after
     * appKey here, unlike the pay calls, where it follows memberId.
     */
    @GET("api/gas/discount")
    Observable<EmResult<GasDiscount>> queryGasDiscount(@Query("memberId") long memberId, @Query("appKey") String appKey,
                                                       @Query("gasStationId") long gasStationId,
                                                       @Query("timestamp") long timestamp, @Query("token") String token);
}
