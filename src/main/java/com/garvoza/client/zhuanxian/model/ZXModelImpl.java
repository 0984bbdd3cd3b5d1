/*
 * Supplies the data for placing a line order: usable coupons, a fare estimate, and order creation.
 * createOrder merges the request wrapper with member, company and booking values stored in app
 * preferences and with the app key and host from Config. It then sends everything in one zxService
 * call. Coupons pass through sTransformer2, while the estimate and order calls use sTransformer.
 */
package com.garvoza.client.zhuanxian.model;

import android.content.SharedPreferences;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.RxSchedulers;
import com.garvoza.client.zhuanxian.api.Api;
import com.garvoza.client.zhuanxian.contract.ZhuanXianContract;
import com.garvoza.client.zhuanxian.entry.ZxOrderRequest;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZXModelImpl implements ZhuanXianContract.ZXModel {

    /**
     * 查询用户可用的专线优惠券
     * @return
     */
    @Override
    public Observable<List<Coupon2>> queryValidCoupons() {
        //获取用户存储在sharedPreference中的用户memberId
        SharedPreferences sharedPreferences = App.getMyPreferences();
        // A missing "memberID" preference gives 0, which is sent as is.
        long memberId = sharedPreferences.getLong("memberID", 0);
        // Coupons and the estimate go through djService, while createOrder uses zxService.
        return Api.getInstance().djService.queryZXValidCoupons(memberId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Coupon2>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求专线预算
     * @param areaId
     * @param time
     * @param mileage
     * @return
     */
    @Override
    public Observable<Budget> queryBudget(long areaId, int time, double mileage) {
        // areaId, time and mileage are forwarded unchanged. No local check is made.
        return Api.getInstance().djService.queryBudgete(areaId, time, mileage)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Budget>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 创建专线订单，请求包装类中包含以下参数
     *
     * @param //orderType   订单类型
     * @param //lineId      线路ID
     * @param //lineName    线路名称
     * @param //startPlace  起点
     * @param //startLat    起点维度
     * @param //startLng    起点经度
     * @param //endPlace    终点
     * @param //endLat      终点纬度
     * @param //endLng      终点经度
     * @param //nickName    乘客昵称
     * @param //phone       乘客电话
     * @param //depTime     请求发车时间
     * @param //totalPayment 总价格
     * @param //couponId    优惠券ID
     * @param //memo        备注
     */
    @Override
    public Observable<Object> createOrder(ZxOrderRequest request){

        // The locals follow the zxService.createOrder argument list. One group is filled from
        // preferences and Config and the other from the request wrapper.
        int orderType;
        long memberId;
        String memberName;
        String memberPhone;
        long lineId;
        String lineName;
        long preCompanyId;
        String preCompanyName;
        String preName;
        String startPlace;
        double startLat;
        double startLng;
        String endPlace;
        double endLat;
        double endLng;
        String nickName;
        String phone;
        long depTime;
        long expTakeOffTime;
        double totalPayment;
        Long couponId;
        int peopleNumber;
        String memo;
        String domain;
        String appKey;
        String takeDeliveryName;
        String takeDeliveryPhone;

        // Missing keys fall back to 0 for the ids and the booking time and to null for the names.
        // The stored phone is decrypted with AesUtil.KEY, so a missing phone passes null into
        // aesDecrypt.
        SharedPreferences sharedPreferences = App.getMyPreferences();

        //得到memberId
        memberId = sharedPreferences.getLong("memberID", 0);
        //得到用户的memberName
        memberName = sharedPreferences.getString("user_name", null);
        //得到用户的memberPhone,手机号在存储在本地之前是加密过的，所以需要进行解密
        memberPhone = AesUtil.aesDecrypt(sharedPreferences.getString("phone", null), AesUtil.KEY);
        //得到用户的preCompanyId
        preCompanyId = sharedPreferences.getLong("companyId", 0);
        //得到用户的preCompanyName
        preCompanyName = sharedPreferences.getString("companyName", null);
        //得到专线的预约时间
        expTakeOffTime = sharedPreferences.getLong("bookTimeZhuanxian", 0);

        appKey = Config.APP_KEY;
        domain = Config.djHost.substring(0, Config.djHost.length() - 1);
        //下面是从参数包装类中解析出数据
        orderType = request.orderType;
        lineId = request.lineId;
        lineName = request.lineName;
        // preName is the same fixed literal for every order and is not taken from the request.
        preName = "APP预约";
        startPlace = request.startAddress;
        startLat = request.startLat;
        startLng = request.startLng;
        endPlace = request.endAddress;
        endLat = request.endLat;
        endLng = request.endLng;
        nickName = request.showName;
        phone = request.showPhone;
        depTime = request.startTime;
        totalPayment = request.budgetPay;
        // couponId is held as a boxed Long, so a null value can reach the API call.
        couponId = request.couponId;
        peopleNumber = request.peopleNumber;
        memo = request.memo;
        takeDeliveryName = request.takeDeliveryName;
        takeDeliveryPhone = request.takeDeliveryPhone;

        // The argument order must match zxService.createOrder exactly. Neighbouring arguments
        // share types, such as the lat/lng doubles and the name and phone strings, so a swap would
        // still compile and would send the wrong data.
        return Api.getInstance().zxService.createOrder(orderType, memberId, memberName, memberPhone,
                lineId, lineName, preCompanyId, preCompanyName, preName, startPlace, startLat, startLng,
                endPlace, endLat, endLng, nickName, phone, depTime, expTakeOffTime, totalPayment, couponId,
                peopleNumber, memo, takeDeliveryName, takeDeliveryPhone, domain, appKey)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
