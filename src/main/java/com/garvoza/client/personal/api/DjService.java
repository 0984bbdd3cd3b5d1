/*
 * Retrofit interface for the member endpoints. Each method returns an rx Observable of the
 * server's EmResult wrapper, and the list calls are wrapped again in Page. Reads are GETs with
 * query parameters, updates are form-encoded POSTs, and the photo upload is multipart. Most calls
 * carry a timestamp and a token alongside the phone. The three recharge calls carry only phone,
 * platform and money.
 */
package com.garvoza.client.personal.api;

import com.google.gson.JsonElement;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.lib.http.EmResult;
import com.garvoza.client.lib.http.Page;
import com.garvoza.client.personal.entry.AccountItem;
import com.garvoza.client.personal.entry.Coupon;
import com.garvoza.client.personal.entry.InvoiceItem;
import com.garvoza.client.personal.entry.Notice;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * User-centre endpoints on the driving host: member data, accounts, coupons, invoices, notices
 * and top-up.
 */
public interface DjService {

    /**
     * Looks the member up by phone; this call sends platform instead of appKey.
     */
    @GET("member/api/rest/v3/findByPhone")
    Observable<EmResult<Member>> getMemberInfo(@Query("phone") String phone, @Query("platform") String platform, @Query("timestamp") String timestamp, @Query("token") String token);

    /**
     * Keyed by memberId instead of phone and adds acKey; page and limit choose the slice.
     */
    @GET("member/api/rest/v3/notices")
    Observable<EmResult<Page<Notice>>> queryNotice(@Query("memberId") long memberId, @Query("timestamp") String timestamp, @Query("page") int page, @Query("limit") int limit, @Query("appKey") String appKey, @Query("token") String token, @Query("acKey") String acKey);

    /**
     * The invoice limit comes back as a bare Double inside EmResult.
     */
    @GET("member/api/rest/v3/invoiceLimit")
    Observable<EmResult<Double>> queryApplyForLimit(@Query("phone") String phone, @Query("timestamp") String timestamp, @Query("appKey") String appKey, @Query("token") String token);

    // 申请发票
    @FormUrlEncoded
    @POST("member/api/rest/v3/applyInvoice")
    Observable<EmResult<Object>> applyForInvoice(@Field("phone") String phone, @Field("type") String type, @Field("money") double money, @Field("timestamp") String timestamp, @Field("appKey") String appKey, @Field("token") String token, @Field("remark") String remark);

    /**
     * Paged with page and limit, like the other list calls.
     */
    @GET("member/api/rest/v3/invoiceRecords")
    Observable<EmResult<Page<InvoiceItem>>> queryInvoiceRecord(@Query("phone") String phone, @Query("timestamp") String timestamp, @Query("page") int page, @Query("limit") int limit, @Query("appKey") String appKey, @Query("token") String token);

    /**
     * The parameter order differs from queryInvoiceRecord. Retrofit names each query by its
     * annotation, so only callers need to follow the Java order.
     */
    @GET("member/api/rest/v3/accounts")
    Observable<EmResult<Page<AccountItem>>> queryAccounts(@Query("phone") String phone, @Query("timestamp") String timestamp, @Query("appKey") String appKey, @Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    /**
     * Same parameter order as queryAccounts.
     */
    @GET("member/api/rest/v3/coupons")
    Observable<EmResult<Page<Coupon>>> queryCoupons(@Query("phone") String phone, @Query("timestamp") String timestamp, @Query("appKey") String appKey, @Query("page") int page, @Query("limit") int limit, @Query("token") String token);

    @FormUrlEncoded
    @POST("member/api/rest/v3/bindCoupon")
    Observable<EmResult<Object>> bindCoupon(@Field("phone") String phone, @Field("code") String code, @Field("key") String key, @Field("timestamp") String timestamp, @Field("appKey") String appKey, @Field("token") String token);

    /**
     * Sends ecn and ecp as given, as form fields; the reply body is an untyped Object.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/updateEcnEcp")
    Observable<EmResult<Object>> updateEcnEcp(@Field("phone") String phone, @Field("ecn") String ecn, @Field("ecp") String ecp, @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("token") String token);

    /**
     * Sends the address text and its coordinates in one form post.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/updateUsuallyAddress")
    Observable<EmResult<Object>> updateUsuallyAddress(@Field("phone") String phone, @Field("address") String address, @Field("lat") double lat, @Field("lng") double lng, @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/api/rest/v3/suggestion")
    Observable<EmResult<Object>> commitSuggestion(@Field("phone") String phone, @Field("content") String content, @Field("timestamp") String timestamp, @Field("appKey") String appKey, @Field("token") String token);

    /**
     * gender is sent as a String.
     */
    @FormUrlEncoded
    @POST("member/api/rest/v3/updateNameGender")
    Observable<EmResult<Object>> updateNameGender(@Field("phone") String phone, @Field("name") String name, @Field("gender") String gender, @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("token") String token);

    @FormUrlEncoded
    @POST("member/api/rest/v3/updateCarNumber")
    Observable<EmResult<Object>> updateCarNumber(@Field("phone") String phone, @Field("carNumber") String carNumber, @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("token") String token);

    // 分享成功
    @FormUrlEncoded
    @POST("member/api/rest/v3/shareSuccess")
    Observable<EmResult<Object>> shareSuccess(@Field("phone") String telephone, @Field("platformName") String platformName, @Field("platform") String platform, @Field("appKey") String appKey, @Field("timestamp") String timestamp, @Field("token") String token);

    @Multipart
    @POST("member/api/rest/v3/uploadPhoto")
    Observable<EmResult<Object>> uploadPhoto(@Part("phone") RequestBody phone, @Part("timestamp") RequestBody timestamp, @Part("appKey") RequestBody appKey, @Part("token") RequestBody token, @Part MultipartBody.Part photo);

    // 充值
    @FormUrlEncoded
    @POST("api/recharge/wx/prepay")
    Observable<EmResult<JsonElement>> getWxPay(@Field("phone") String phone, @Field("platform") String platform, @Field("money") double money);

    /**
     * Returns the payment data as a plain String inside EmResult, unlike the WeChat call's
     * JsonElement.
     */
    @FormUrlEncoded
    @POST("api/recharge/alipay/prepay")
    Observable<EmResult<String>> getAlipayUrl(@Field("phone") String phone, @Field("platform") String platform, @Field("money") double money);

    /**
     * money comes before platform here, the reverse of getAlipayUrl; Retrofit names each field by
     * its annotation, so only callers must follow this order.
     */
    @FormUrlEncoded
    @POST("api/recharge/unionpay/prepay")
    Observable<EmResult<String>> getUnionpayUrl(@Field("phone") String phone, @Field("money") double money, @Field("platform") String platform);
}
