/*
 * Builds and submits a freight order from a FreRequest. It serializes the waypoints to JSON, reads
 * the member's identity and company from app preferences and decrypts the stored phone. It then
 * copies the budget and options from the request, signs the fields and calls the wx service with
 * every value as a separate argument. The result is unwrapped by sTransformer and delivered on the
 * main thread.
 */
package com.garvoza.client.freight.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.base.util.security.SecurityUtils;
import com.garvoza.client.freight.api.Api;
import com.garvoza.client.freight.contract.VerifyContract;
import com.garvoza.client.freight.entry.FreRequest;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.http.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyModelImpl implements VerifyContract.VerifyModel {

    @Override
    public Observable<Object> createOrder(FreRequest param) {
        // The same JSON string is signed under "waypoint" and passed to the service, so both must
        // come from this one serialization.
        String waypoints = GsonUtil.toJson(param.ways);

        SharedPreferences preferences = App.getMyPreferences();
        long memberId = preferences.getLong("memberID",0L);
        String phone = preferences.getString("phone",null);
        // The stored phone is AES-decrypted with AesUtil.KEY before use; the plain number is what
        // gets signed and sent.
        phone = AesUtil.aesDecrypt(phone,AesUtil.KEY);
        String userName = preferences.getString("user_name",null);
        String companyName = preferences.getString("companyName",null);
        long companyID = preferences.getLong("companyId",0L);

        long truckTypeId = param.truckTypeId;
        String truckTypeName = param.truckTypeName;
        long startTime = param.startTime;
        // param.budget must be non-null here, or each of these reads throws a
        // NullPointerException.
        double preStartPrice = param.budget.startPrice;
        double preMileage = param.budget.mileage;
        int preRunTime = param.budget.travelTime;
        double preRunTimePrice = param.budget.travelTimePrice;
        double budgetPay = param.budget.money;
        double preMileagePrice = param.budget.mileagePrice;
        String payDetail = param.budget.pay_detail;
        String memo = param.memo;
        boolean flitting = param.isNeedMove;
        boolean receipt = param.isNeedReceipt;
        boolean receivedPay = param.isNeedReturnMoney;
        double payMount = param.returnMount;
        // Coupon money and tip are always sent as 0.0 from this method.
        double couponMoney = 0.0d;
        // A coupon id of 0 or below becomes null, so no coupon is sent. couponId is passed to the
        // service but is not in the signed map.
        Long couponId = param.couponId > 0 ? param.couponId : null;
        double tip = 0.0d;
        String channelName = "APP预约";
        String appKey = Config.APP_KEY;

        // Every signed value is a String: booleans become "true" or "false", and a double such as
        // 12.0 becomes "12.0".
        Map<String,String> params = new HashMap<>();
        params.put("passengerName",userName);
        params.put("passengerPhone",phone);
        params.put("truckTypeId",String.valueOf(truckTypeId));
        params.put("truckTypeName",truckTypeName);
        params.put("channelName",channelName);
        params.put("waypoint",waypoints);
        params.put("startTime",String.valueOf(startTime));
        params.put("preStartPrice",String.valueOf(preStartPrice));
        params.put("preMileage",String.valueOf(preMileage));
        params.put("preRunTime",String.valueOf(preRunTime));
        params.put("preRunTimePrice",String.valueOf(preRunTimePrice));
        params.put("budgetPay",String.valueOf(budgetPay));
        params.put("preMileagePrice",String.valueOf(preMileagePrice));
        params.put("passengerId",String.valueOf(memberId));
        params.put("companyId",String.valueOf(companyID));
        params.put("companyName",companyName);
        params.put("memo",memo);
        params.put("flitting",String.valueOf(flitting));
        params.put("receipt",String.valueOf(receipt));
        params.put("receivedPay",String.valueOf(receivedPay));
        params.put("payMount",String.valueOf(payMount));
        params.put("couponMoney",String.valueOf(couponMoney));
        params.put("tip",String.valueOf(tip));
        params.put("appKey",appKey);
        params.put("payDetail",payDetail);
        String sign = SecurityUtils.getSign(params);
        // sign and appId are added after getSign has run, so they are not part of the signature;
        // the map itself is not passed to the service afterwards.
        params.put("sign",sign);
        params.put("appId", "YOUR_APP_ID");

        return Api.getInstance().wxService.createFreightOrder(userName,phone,truckTypeId,truckTypeName,channelName,startTime,waypoints,
                preStartPrice,preMileage,preRunTime,preRunTimePrice,budgetPay,preMileagePrice,payDetail,memberId,
                companyID,companyName,memo,flitting,receipt,receivedPay,payMount,couponMoney,couponId,tip,appKey, "YOUR_APP_ID",sign)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
