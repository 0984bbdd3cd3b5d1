/*
 * Retrofit interface for the host in Config.djHost, reached through Api.getInstance().djService.
 * Each method returns an RxJava Observable that sends its request when it is subscribed and wraps
 * the answer in EmResult, or in EmResult2 for queryEventByService. The member/api/rest/v3 calls
 * cover company and settings lookups, password and SMS checks, login and device binding. The
 * api/{service} calls take the service name as a path segment, and the api/zhuanxian calls settle
 * an order by its id alone.
 */
package com.garvoza.client.base.api;

import com.garvoza.client.base.entry.CheckMemberRes;
import com.garvoza.client.base.entry.Company;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.ImageCode;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.entry.PsCKResult;
import com.garvoza.client.base.entry.Settings;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.EmResult2;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Member, company and settings calls, the union/best pay calls of every service and the
 * zhuanxian settlement.
 */
public interface DjService {

    /** The company serving the place (or the member's company when memberCompanyId is given). */
    @GET("member/api/rest/v3/getCompany")
    Observable<EmResult<Company>> getCompany(@Query("acKey") String acKey,
                                             @Query("lat") double lat,
                                             @Query("lng") double lng,
                                             @Query("memberCompanyId") Long memberCompanyId);

    /**
     * Takes the same acKey and coordinates as getCompany, but companyId is a primitive long, so it
     * is always sent, even as 0; getCompany's nullable Long memberCompanyId is left out when it is
     * null.
     */
    @GET("member/api/rest/v3/getAppSettings")
    Observable<EmResult<Settings>> getAppSettings(@Query("acKey") String acKey,
                                                  @Query("lat") double lat,
                                                  @Query("lng") double lng,
                                                  @Query("companyId") long companyId);

    /**
     * Form-encoded POST, so the fields go in the request body; the token and timestamp strings
     * recur on checkPassword, login, checkSmsCode, getImageVerify, modifyPassword and
     * checkIntroducer.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/checkNewUser")
    Observable<EmResult<CheckMemberRes>> checkNewUser(@Field("phone") String phone,
                                                      @Field("token") String token,
                                                      @Field("timestamp") String timestamp);

    /**
     * The password goes into the form body exactly as the caller passes it; the answer's data is
     * parsed as PsCKResult.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/checkPassword")
    Observable<EmResult<PsCKResult>> checkPassword(@Field("phone") String phone,
                                                   @Field("password") String password,
                                                   @Field("token") String token,
                                                   @Field("timestamp") String timestamp);

    /** smsCode or password is null; name, introducer and gender are only sent by a new member. */
    @FormUrlEncoded
    @POST("member/api/rest/v3/login")
    Observable<EmResult<Member>> login(@Field("phone") String phone,
                                       @Field("smsCode") String smsCode,
                                       @Field("versionName") String versionName,
                                       @Field("appKey") String appKey,
                                       @Field("timestamp") String timestamp,
                                       @Field("token") String token,
                                       @Field("name") String name,
                                       @Field("introducer") String introducer,
                                       @Field("gender") String gender,
                                       @Field("lat") double lat,
                                       @Field("lng") double lng,
                                       @Field("password") String password);

    /**
     * The data is typed as Object, so callers act only on the result's status, not on its payload.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/checkSmsCode")
    Observable<EmResult<Object>> checkSmsCode(@Field("phone") String phone,
                                              @Field("smsCode") String smsCode,
                                              @Field("token") String token,
                                              @Field("timestamp") String timestamp);

    /**
     * A GET, so phone, token and timestamp appear in the query string; the answer's data is an
     * ImageCode.
     */
    @GET("member/api/rest/v3/getImageVerify")
    Observable<EmResult<ImageCode>> getImageVerify(@Query("phone") String phone,
                                                   @Query("token") String token,
                                                   @Query("timestamp") String timestamp);

    /**
     * The parameters run lng then lat here, while getCompany and login take lat then lng; Retrofit
     * names each field by its annotation, so callers passing arguments by position must follow
     * this order.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/getSmsCode")
    Observable<EmResult<String>> getSmsCode(@Field("phone") String phone,
                                            @Field("imageVerify") String imageVerify,
                                            @Field("lng") double lng,
                                            @Field("lat") double lat,
                                            @Field("acKey") String acKey);

    /**
     * Sends the SMS code together with the new password; no old password is part of the request.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/modifyPassword")
    Observable<EmResult<Object>> modifyPassword(@Field("phone") String phone,
                                                @Field("smsCode") String smsCode,
                                                @Field("password") String password,
                                                @Field("token") String token,
                                                @Field("timestamp") String timestamp);

    /** The introducer's name. */
    @GET("member/api/rest/v3/checkIntroducer")
    Observable<EmResult<String>> checkIntroducer(@Query("introducer") String introducer,
                                                 @Query("appKey") String appKey,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("token") String token);

    /** Binds the push client id to the member's phone. */
    @FormUrlEncoded
    @POST("member/api/rest/v3/bindDevice")
    Observable<EmResult<Object>> bindDevice(@Field("phone") String phone,
                                            @Field("clientId") String clientId,
                                            @Field("appKey") String appKey);

    /**
     * This is the only call in this interface that answers with EmResult2, and its Java name
     * differs from the queryEvents path.
     */
    @GET("member/api/rest/v3/queryEvents")
    Observable<EmResult2<Event>> queryEventByService(@Query("service") String service,
                                                     @Query("companyId") long companyId,
                                                     @Query("appKey") String appKey);

    /**
     * Both ids are primitive longs, so they are always posted, even as 0.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/collectEmploy")
    Observable<EmResult<Object>> collectEmploy(@Field("memberId") long memberId,
                                               @Field("employId") long employId,
                                               @Field("service") String service,
                                               @Field("appKey") String appKey);

    /** The union pay order (tn) of an order of the service ("daijia", "errand", "zhuanche"...). */
    @FormUrlEncoded
    @POST("api/{service}/unionpay/afterpay")
    Observable<EmResult<String>> unionPay(@Path("service") String service, @Field("orderId") long orderId);

    /**
     * Has the same shape as unionPay: the service name fills the path segment, so "daijia" gives
     * api/daijia/bestpay/afterpay, and orderId goes in the form body.
     */
    @FormUrlEncoded
    @POST("api/{service}/bestpay/afterpay")
    Observable<EmResult<String>> bestPay(@Path("service") String service, @Field("orderId") long orderId);

    /**
     * The zhuanxian calls go to Config.djHost and send only orderId, while WxService's daijia,
     * freight and zhuanche settlement calls also send appKey, sign and appId.
     */
    @GET("api/zhuanxian/clientPayData")
    Observable<EmResult<PayOrderInfo>> loadPayZXInfo(@Query("orderId") long orderId);

    /**
     * The answer's data is a Boolean.
     */
    @GET("api/zhuanxian/checkTask")
    Observable<EmResult<Boolean>> checkZXStatus(@Query("orderId") long orderId);

    /**
     * The data stays a raw Gson JsonElement that callers read themselves, while alipayZXPay's data
     * is parsed into PayInfo.
     */
    @GET("api/zhuanxian/wxAfterPay")
    Observable<EmResult<JsonElement>> wxZXPay(@Query("orderId") long orderId);

    @GET("api/zhuanxian/aliAfterPay")
    Observable<EmResult<PayInfo>> alipayZXPay(@Query("orderId") long orderId);

    /**
     * payType and who are passed through as strings; Retrofit leaves a null one out of the query.
     */
    @GET("api/zhuanxian/finishTask")
    Observable<EmResult<Object>> zxfinishTask(@Query("orderId") long orderId,
                                              @Query("payType") String payType,
                                              @Query("who") String who);
}
