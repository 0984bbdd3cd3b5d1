/*
 * Retrofit interface for the events list and the promotion QR info, both GET calls returning
 * EmResult.
 */
package com.garvoza.client.personal.api;

import com.garvoza.client.base.entry.Event;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.personal.entry.ExpandData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Events and promotion QR on the wx host; each call carries appKey, sign and appId.
 */
public interface WxService {

    /**
     * memberId is a boxed Long, and Retrofit leaves out a query parameter whose value is null, so
     * this request can go without a member.
     */
    @GET("api/activity/v1/centre")
    Observable<EmResult<Page<Event>>> queryEvents(@Query("page") int page, @Query("limit") int limit, @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("appKey") String appKey, @Query("memberId") Long memberId, @Query("sign") String sign, @Query("appId") String appId, @Query("acKey") String acKey);

    /**
     * passengerId is a primitive long, so it is always sent.
     */
    @GET("api/passenger/v1/qrInfo")
    Observable<EmResult<ExpandData>> getQrInfo(@Query("passengerId") long passengerId, @Query("acKey") String acKey, @Query("appKey") String appKey, @Query("sign") String sign, @Query("appId") String appId);
}
