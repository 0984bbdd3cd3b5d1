package com.garvoza.client.gasstation.model;

import com.garvoza.client.base.Config;
import com.garvoza.client.gasstation.api.Api;
import com.garvoza.client.gasstation.contract.GasReviewContract;
import com.garvoza.client.lib.http.RxSchedulers;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GasReviewModelImpl implements GasReviewContract.GasReviewModel {

    /**
     * 用户评价加油站
     *
     * @param gasOrderId     订单编号
     * @param memberName     用户会员号
     * @param memberHeadImg  用户头像
     * @param memberNickname 用户昵称
     * @param evaluateType   类型
     * @param content        评价内容
     * @param images         图片
     * @param score          会员评分
     * @param remark         订单备注信息
     */
    @Override
    public Observable<Object> gasReview(long gasOrderId, String memberName, String memberHeadImg, String memberNickname,
                                        String evaluateType, String content, String images, double score, String remark) {
        // Arguments go through in declared order with the app key last. None are checked here, and
        // score is sent as a double.
        return Api.getInstance().gasService.gasReview(gasOrderId, memberName,
                memberHeadImg, memberNickname, evaluateType, content, images, score, remark, Config.APP_KEY)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
