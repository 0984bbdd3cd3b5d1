/*
 * Each order-creating method first calls getOrderBuilder, then adds its own parts and posts the
 * multipart form. getOrderBuilder gathers member and company details from preferences, the budget
 * figures, and only those optional fields that are set. createPtOrder adds prePay and posts to
 * wxService. aliPayOrUnionpay and wxPay add money and couponMoney, post to
 * djService.createPtOnlineOrder, and differ only in how they map the JSON reply. Every stream
 * subscribes on the io scheduler, goes through an RxSchedulers transformer and is observed on the
 * main thread.
 */
package com.garvoza.client.paotui.model;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.paotui.api.Api;
import com.garvoza.client.paotui.contract.PTVerifyContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds errand order requests: the coupon list, the price quote, and three ways to create an
 * order. The first is a plain order with a prePay flag. The second goes through alipay,
 * unionpay or bestpay. The third goes through WeChat. All three share the form parts from
 * getOrderBuilder.
 */
public class PTVModelImp implements PTVerifyContract.PTVModel {

    /**
     * Lists the member's coupons of one type. The signature covers passengerId, appKey and
     * couponTypeId, the same values sent. The member id defaults to 0 when no memberID is stored.
     */
    @Override
    public Observable<List<Coupon2>> queryCoupon(long couponTypeId) {
        long memberId = App.getMyPreferences().getLong("memberID", 0);

        Map<String, String> map = new HashMap<>();
        map.put("passengerId", String.valueOf(memberId));
        map.put("appKey", Config.APP_KEY);
        map.put("couponTypeId", String.valueOf(couponTypeId));
        String sign = SecurityUtils.getSign(map);

        return Api.getInstance().djService.queryCoupons(memberId,
                Config.APP_KEY,
                couponTypeId,
                sign,
                "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The price quote is unsigned and sends area, time and mileage as given. It returns a Budget,
     * the same type the create methods read their price parts from.
     */
    @Override
    public Observable<Budget> queryPrice(long areaId, int time, double mileage) {
        return Api.getInstance().djService.queryPrice(areaId, time, mileage)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> createPtOrder(Site start,
                                            Site end,
                                            @NonNull Budget budget,
                                            long startTime,
                                            long couponId,
                                            List<File> imgFiles,
                                            long orderTypeId,
                                            String content,
                                            String recipients,
                                            String phone,
                                            String weight,
                                            String buyNeeds,
                                            String goodsCash,
                                            String thanksCash,
                                            String addServices,
                                            String tips,
                                            String startDetailed,
                                            String endDetailed,
                                            boolean prepay,
                                            String payType) {
        // prePay is appended after all the shared parts. A prepay of false is sent as the text
        // "false", not left out.
        MultipartBody.Builder builder = getOrderBuilder(start,
                end,
                budget,
                startTime,
                couponId,
                imgFiles,
                orderTypeId,
                content,
                recipients,
                phone,
                weight,
                buyNeeds,
                goodsCash,
                thanksCash,
                addServices,
                tips,
                startDetailed,
                endDetailed,
                payType)
                .addFormDataPart("prePay", String.valueOf(prepay));
        // Unlike the two online-payment methods, this order goes to wxService.createPtOrder, and
        // its reply is passed on as a plain Object.
        return Api.getInstance().wxService.createPtOrder(builder.build())
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends money and couponMoney to createPtOnlineOrder, then turns the reply into the string the
     * payment step needs: "url" for alipay and "data" for unionpay and bestpay. Any other payType,
     * including null, yields null. A missing key yields "" because optString defaults to empty.
     */
    @Override
    public Observable<String> aliPayOrUnionpay(Site start,
                                               Site end,
                                               @NonNull Budget budget,
                                               long startTime,
                                               long couponId,
                                               List<File> imgFiles,
                                               long orderTypeId,
                                               String content,
                                               String recipients,
                                               String phone,
                                               String weight,
                                               String buyNeeds,
                                               String goodsCash,
                                               String thanksCash,
                                               String addServices,
                                               String tips,
                                               String startDetailed,
                                               String endDetailed,
                                               final String payType,
                                               double totalMoney,
                                               double couponMoney) {
        // The shared parts come first, then the amounts as decimal text. For example, totalMoney
        // 12.5 and couponMoney 3 become "12.5" and "3.0".
        MultipartBody.Builder builder = getOrderBuilder(start,
                end,
                budget,
                startTime,
                couponId,
                imgFiles,
                orderTypeId,
                content,
                recipients,
                phone,
                weight,
                buyNeeds,
                goodsCash,
                thanksCash,
                addServices,
                tips,
                startDetailed,
                endDetailed,
                payType)
                .addFormDataPart("money", String.valueOf(totalMoney))
                .addFormDataPart("couponMoney", String.valueOf(couponMoney));

        // The reply is mapped before observeOn, so the parsing below happens before the switch to
        // the main thread.
        return Api.getInstance().djService.createPtOnlineOrder(builder.build())
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, String>() {
                    @Override
                    public String call(JsonElement jsonElement) {
                        String result = null;
                        try {
                            // The Gson JsonElement is serialized and parsed again as an org.json
                            // object so that optString can be used on it.
                            JSONObject jsonObject = new JSONObject(jsonElement.toString());
                            // TextUtils.equals accepts a null payType without throwing; a null
                            // then matches neither branch.
                            if (TextUtils.equals(payType, "alipay")) {
                                result = jsonObject.optString("url");
                            } else if (TextUtils.equals(payType, "unionpay") || TextUtils.equals(payType, "bestpay")) {
                                result = jsonObject.optString("data");
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON object lands here. The stream then emits
                            // null instead of an error.
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same endpoint as aliPayOrUnionpay, but the whole JSON reply is emitted so the caller can
     * read every field it needs. A reply that cannot be parsed emits null.
     */
    @Override
    public Observable<JSONObject> wxPay(Site start,
                                        Site end,
                                        @NonNull Budget budget,
                                        long startTime,
                                        long couponId,
                                        List<File> imgFiles,
                                        long orderTypeId,
                                        String content,
                                        String recipients,
                                        String phone,
                                        String weight,
                                        String buyNeeds,
                                        String goodsCash,
                                        String thanksCash,
                                        String addServices,
                                        String tips,
                                        String startDetailed,
                                        String endDetailed,
                                        String payType,
                                        double totalMoney,
                                        double couponMoney) {
        // The form is built exactly as in aliPayOrUnionpay. payType is sent as given and does not
        // change how the reply is handled.
        MultipartBody.Builder builder = getOrderBuilder(start,
                end,
                budget,
                startTime,
                couponId,
                imgFiles,
                orderTypeId,
                content,
                recipients,
                phone,
                weight,
                buyNeeds,
                goodsCash,
                thanksCash,
                addServices,
                tips,
                startDetailed,
                endDetailed,
                payType)
                .addFormDataPart("money", String.valueOf(totalMoney))
                .addFormDataPart("couponMoney", String.valueOf(couponMoney));

        return Api.getInstance().djService.createPtOnlineOrder(builder.build())
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        try {
                            // The whole object is passed on rather than one key, so the WeChat
                            // payment caller chooses which fields to read.
                            return new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a builder that has not yet been built. Identity, company, payType and budget parts
     * are always added, location and text parts only when present, and photos last. budget must
     * not be null: its fields are read without a check, so a null throws NullPointerException.
     */
    @NonNull
    private MultipartBody.Builder getOrderBuilder(Site start,
                                                  Site end,
                                                  @NonNull Budget budget,
                                                  long startTime,
                                                  long couponId,
                                                  List<File> imgFiles,
                                                  long orderTypeId,
                                                  String content,
                                                  String recipients,
                                                  String phone,
                                                  String weight,
                                                  String buyNeeds,
                                                  String goodsCash,
                                                  String thanksCash,
                                                  String addServices,
                                                  String tips,
                                                  String startDetailed,
                                                  String endDetailed,
                                                  String payType) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Missing preferences fall back to 0 or "", and those defaults are still sent as parts.
        SharedPreferences preferences = App.getMyPreferences();
        long memberId = preferences.getLong("memberID", 0);
        String userName = preferences.getString("user_name", "");
        String phone1 = preferences.getString("phone", "");
        // The stored phone is held encrypted and is decrypted with AesUtil before being sent as
        // passengerPhone.
        String decrypt = AesUtil.aesDecrypt(phone1, AesUtil.KEY);
        long companyId = preferences.getLong("companyId", 0);
        String companyName = preferences.getString("companyName", "");
        // shouldPay carries budget.money, and mileage and travelTime are taken from the budget,
        // not from any other argument.
        builder.addFormDataPart("passengerId", String.valueOf(memberId))
                .addFormDataPart("passengerName", userName)
                .addFormDataPart("passengerPhone", decrypt)
                .addFormDataPart("companyId", String.valueOf(companyId))
                .addFormDataPart("companyName", companyName)
                .addFormDataPart("channelName", "APP预约")
                .addFormDataPart("appId", "YOUR_APP_ID")
                .addFormDataPart("appKey", Config.APP_KEY)
                .addFormDataPart("payType", payType)
                .addFormDataPart("startPrice", String.valueOf(budget.startPrice))
                .addFormDataPart("mileagePrice", String.valueOf(budget.mileagePrice))
                .addFormDataPart("travelTimePrice", String.valueOf(budget.travelTimePrice))
                .addFormDataPart("mileage", String.valueOf(budget.mileage))
                .addFormDataPart("travelTime", String.valueOf(budget.travelTime))
                .addFormDataPart("shouldPay", String.valueOf(budget.money))
                .addFormDataPart("orderTypeId", String.valueOf(orderTypeId));

        // A null start or end leaves out all three of its parts. A non-null site sends its name
        // and coordinates even when they are empty or zero.
        if (start != null) {
            builder.addFormDataPart("startAddress", start.name);
            builder.addFormDataPart("startLat", String.valueOf(start.latitude));
            builder.addFormDataPart("startLng", String.valueOf(start.longitude));
        }
        if (end != null) {
            builder.addFormDataPart("deliverLat", String.valueOf(end.latitude));
            builder.addFormDataPart("deliverLng", String.valueOf(end.longitude));
            builder.addFormDataPart("deliverAddress", end.name);
        }
        // A startTime of 0 or below is left out, so only a positive time is sent.
        if (startTime > 0) {
            builder.addFormDataPart("startTime", String.valueOf(startTime));
        }
        // A couponId of 0 is left out; any other value, negative ones included, is sent.
        if (couponId != 0) {
            builder.addFormDataPart("couponId", String.valueOf(couponId));
        }
        // TextUtils.isEmpty skips both null and "", so each optional text field below is sent only
        // when it has at least one character.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        if (!TextUtils.isEmpty(startDetailed)) {
            builder.addFormDataPart("startDetailed", startDetailed);
        }
        if (!TextUtils.isEmpty(endDetailed)) {
            builder.addFormDataPart("endDetailed", endDetailed);
        }
        if (!TextUtils.isEmpty(recipients)) {
            builder.addFormDataPart("recipients", recipients);
        }
        if (!TextUtils.isEmpty(phone)) {
            builder.addFormDataPart("phone", phone);
        }
        if (!TextUtils.isEmpty(weight)) {
            builder.addFormDataPart("weight", weight);
        }
        if (!TextUtils.isEmpty(buyNeeds)) {
            builder.addFormDataPart("buyNeeds", buyNeeds);
        }
        if (!TextUtils.isEmpty(goodsCash)) {
            builder.addFormDataPart("goodsCash", goodsCash);
        }
        if (!TextUtils.isEmpty(thanksCash)) {
            builder.addFormDataPart("thanksCash", thanksCash);
        }
        if (!TextUtils.isEmpty(addServices)) {
            builder.addFormDataPart("addServices", addServices);
        }
        if (!TextUtils.isEmpty(tips)) {
            builder.addFormDataPart("tips", tips);
        }

        // A null list adds no photo parts, and an empty list adds none either.
        if (imgFiles != null) {
            // Photos are numbered from 1, and i - 1 maps back to the zero-based list index. Three
            // files become parts photo1 to photo3 with file names photo1.png to photo3.png, each
            // marked image/png whatever the file holds.
            for (int i = 1; i <= imgFiles.size(); i++) {
                RequestBody imgBody = RequestBody.create(MediaType.parse("image/png"), imgFiles.get(i - 1));
                builder.addFormDataPart("photo" + i, "photo" + i + ".png", imgBody);
            }
        }
        // The builder is returned unbuilt so that each caller can append its own parts before
        // calling build().
        return builder;
    }
}
