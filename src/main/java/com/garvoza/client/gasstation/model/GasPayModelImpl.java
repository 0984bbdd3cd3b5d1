/*
 * Builds signed requests to pay for fuel and to look up a member's fuel discount. Each method
 * reads the member id from preferences, takes the current time, computes a sign with
 * SecurityUtils.getToken from the values it sends, and calls the matching djService endpoint. The
 * balance call yields a GasOrder, the WeChat call a JSONObject, and the other three payment calls
 * a String. The four non-balance payment methods sign exactly the same values in the same order,
 * and all six methods subscribe on the IO scheduler and deliver on the main thread.
 */
package com.garvoza.client.gasstation.model;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasPayContract;
import com.garvoza.client.gasstation.entry.GasDiscount;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each call signs the values it sends and sends them with the same timestamp. A field changed in
 * the request list must change in the signed list too. compressorGun and couponId are sent but never
 * signed.
 */
public class GasPayModelImpl implements GasPayContract.GasPayModel {

    /**
     * 下单(余额支付)
     */
    @Override
    public Observable<GasOrder> gasPaymentOrder(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney, double discountMoney, Long couponId) {
        // One timestamp serves both the sign and the request. Reading the clock twice could give
        // two different values, so the signed time would not match the one sent.
        long currentTime = System.currentTimeMillis();
        // If no memberID is stored, 0 is both signed and sent.
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        // Doubles are signed as Java prints them, e.g. 20 becomes "20.0" and 0.1 stays "0.1". Only
        // this balance call adds "balance" to the signed values, between discountMoney and the app key.
        String sign = SecurityUtils.getToken(String.valueOf(memberId),
                String.valueOf(gasStationId),
                gasNumber,
                String.valueOf(money),
                String.valueOf(realMoney),
                String.valueOf(discountMoney),
                "balance",
                Config.APP_KEY,
                String.valueOf(currentTime),
                "SIGN_SECRET_PLACEHOLDER");
        // Arguments follow the service interface, not the signed order: compressorGun and couponId
        // sit among the signed values, and "balance" comes after couponId.
        return Api.getInstance().djService.gasPaymentOrder(memberId,
                gasStationId,
                gasNumber,
                compressorGun,
                money,
                realMoney,
                discountMoney,
                couponId,
                "balance",
                Config.APP_KEY,
                currentTime,
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<GasOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 微信支付
     */
    @Override
    public Observable<JSONObject> gasPayWx(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney, double discountMoney, Long couponId) {
        // The sign uses the balance call's values without "balance", and the request carries no
        // pay-type value either.
        long currentTime = System.currentTimeMillis();
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        String sign = SecurityUtils.getToken(String.valueOf(memberId),
                String.valueOf(gasStationId),
                gasNumber,
                String.valueOf(money),
                String.valueOf(realMoney),
                String.valueOf(discountMoney),
                Config.APP_KEY,
                String.valueOf(currentTime),
                "SIGN_SECRET_PLACEHOLDER");
        // After the shared transformer yields a Gson JsonElement, the map step below turns the
        // WeChat response into an org.json JSONObject.
        return Api.getInstance().djService.gasPayWxOrder(memberId,
                gasStationId,
                gasNumber,
                compressorGun,
                money,
                realMoney,
                discountMoney,
                couponId,
                Config.APP_KEY,
                currentTime,
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        // If the text does not parse, the stack trace is printed and null is
                        // emitted to the subscriber instead of an error.
                        JSONObject jsonObject = null;
                        try {
                            // The Gson element is written back out as JSON text and parsed again,
                            // so the subscriber gets an org.json object with the same content.
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付宝支付
     */
    @Override
    public Observable<String> gasPayAlipay(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney, double discountMoney, Long couponId) {
        long currentTime = System.currentTimeMillis();
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        // The signed values match the WeChat call exactly; only the endpoint and the String result
        // differ.
        String sign = SecurityUtils.getToken(String.valueOf(memberId),
                String.valueOf(gasStationId),
                gasNumber,
                String.valueOf(money),
                String.valueOf(realMoney),
                String.valueOf(discountMoney),
                Config.APP_KEY,
                String.valueOf(currentTime),
                "SIGN_SECRET_PLACEHOLDER");
        // The endpoint's String result is passed on unchanged after the shared transformer.
        return Api.getInstance().djService.gasPayAlipayOrder(memberId,
                gasStationId,
                gasNumber,
                compressorGun,
                money,
                realMoney,
                discountMoney,
                couponId,
                Config.APP_KEY,
                currentTime,
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 银联支付
     */
    @Override
    public Observable<String> gasPayUnionPay(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney, double discountMoney, Long couponId) {
        long currentTime = System.currentTimeMillis();
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        // The sign inputs and argument order are the same as in the Alipay call; only the
        // gasPayunionPayOrder endpoint differs.
        String sign = SecurityUtils.getToken(String.valueOf(memberId),
                String.valueOf(gasStationId),
                gasNumber,
                String.valueOf(money),
                String.valueOf(realMoney),
                String.valueOf(discountMoney),
                Config.APP_KEY,
                String.valueOf(currentTime),
                "SIGN_SECRET_PLACEHOLDER");
        return Api.getInstance().djService.gasPayunionPayOrder(memberId,
                gasStationId,
                gasNumber,
                compressorGun,
                money,
                realMoney,
                discountMoney,
                couponId,
                Config.APP_KEY,
                currentTime,
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 翼支付
     */
    @Override
    public Observable<String> gasPayBestPay(long gasStationId, String gasNumber, String compressorGun, double money, double realMoney, double discountMoney, Long couponId) {
        long currentTime = System.currentTimeMillis();
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        // The sign inputs and argument order are again identical to the other non-balance
        // payments, here sent to gasPaybestpayPayOrder.
        String sign = SecurityUtils.getToken(String.valueOf(memberId),
                String.valueOf(gasStationId),
                gasNumber,
                String.valueOf(money),
                String.valueOf(realMoney),
                String.valueOf(discountMoney),
                Config.APP_KEY,
                String.valueOf(currentTime),
                "SIGN_SECRET_PLACEHOLDER");
        return Api.getInstance().djService.gasPaybestpayPayOrder(memberId,
                gasStationId,
                gasNumber,
                compressorGun,
                money,
                realMoney,
                discountMoney,
                couponId,
                Config.APP_KEY,
                currentTime,
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<String>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询加油折扣
     */
    @Override
    public Observable<GasDiscount> queryGasDiscount(long gasStationId) {
        long currentTime = System.currentTimeMillis();
        long memberId = App.getMyPreferences().getLong("memberID", 0);
        // The signed order here is member id, app key, station id, then time, which matches the
        // request arguments below. In the payment calls, by contrast, the app key follows the
        // amounts.
        String sign = SecurityUtils.getToken(String.valueOf(memberId),
                Config.APP_KEY,
                String.valueOf(gasStationId),
                String.valueOf(currentTime),
                "SIGN_SECRET_PLACEHOLDER");
        return Api.getInstance().djService.queryGasDiscount(memberId,
                Config.APP_KEY,
                gasStationId,
                currentTime,
                sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<GasDiscount>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
