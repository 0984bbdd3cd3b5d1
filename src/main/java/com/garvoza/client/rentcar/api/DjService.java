/*
 * Three form-encoded POSTs, each sending orderId and fee, that differ only in path and in reply
 * type.
 */
package com.garvoza.client.rentcar.api;

import com.google.gson.JsonElement;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.lib.http.EmResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Rental order payment: WeChat and Alipay prepay data, and payment from the balance.
 */
public interface DjService {
    /**
     * The WeChat reply data stays a raw JsonElement for the caller to read, whereas the Alipay
     * reply is parsed into PayInfo.
     */
    @FormUrlEncoded
    @POST("api/rent/wx/prepay")
    Observable<EmResult<JsonElement>> wxPay(@Field("orderId") long orderId, @Field("fee") double fee);

    @FormUrlEncoded
    @POST("api/rent/alipay/prepay")
    Observable<EmResult<PayInfo>> alipayPay(@Field("orderId") long orderId, @Field("fee") double fee);

    // 余额支付
    @FormUrlEncoded
    @POST("api/rent/balance/pay")
    Observable<EmResult<Object>> prePay(@Field("orderId") long orderId, @Field("fee") double fee);
}
