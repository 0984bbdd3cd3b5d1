package com.garvoza.client.daijia.contract;

import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.PayInfo;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.daijia.entry.OrderResult;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * Ties the map-based driving screen's view, presenter and model together; the presenter is typed
 * on both MDJModel and MDJView.
 */
public interface MapDJContract {
  interface MDJView extends BaseView {
    void toOrder();// 跳到订单页面
    void showDriver(List<Driver> driverList);// 显示司机
    void estimateBegin();// 预估价开始
    void estimateSucceed(Budget budget,Coupon2 coupon2);// 预估价成功
    void estimateFail();// 预估价失败
    void showLoading();// 显示加载框
    void dismissLoading();// 隐藏加载框
    void unfinishedOrder();// 有未完成订单
    void showEvents(List<Event> eventList);// 活动信息
  }

  /**
   * Every presenter method returns void, so results reach the screen only through MDJView
   * callbacks.
   */
  abstract class Presenter extends BasePresenter<MDJModel,MDJView> {
    /**
     *
     * 获取代驾司机信息(C)
     */
    public abstract void queryNearDrivers(double latitude, double longitude);

    /**
     *
     * 创建代驾订单
     * @param startSite     发车地址
     * @param endSite       终点地址
     * @param serverTime    预约时间
     * @param budgetPay     预估价
     * @param couponId      优惠券ID
     * @param userPhone     乘车人电话
     *
     */
    public abstract void createOrder(
            Site startSite, Site endSite, long serverTime,
            double budgetPay, long couponId, String userPhone
    );

    /**
     * 查询活动
     */
    public abstract void queryEvent();

    /**
     * 预估价 (C)
     * @param startSite 起始地址
     * @param endSite 结束地址
     */
    public abstract void estimateThePrice(Site startSite,Site endSite);
  }

  /**
   * Returns plain lists, Budget and String, while DjService returns EmResult and EmResult2
   * wrappers, so the unwrapping has to happen in the model. getDaiJiaPrice takes a boxed Long
   * memberId, so a logged-out passenger can pass null. balanceOrSignPrepay only creates a pending payment
   * record. Its payType is a String, while the aliPrepay and wxPrepay calls take an amount
   * instead.
   */
  interface MDJModel extends BaseModel {
    /**
     *
     * 获取代驾司机信息(M)
     */
    Observable<List<Driver>> queryDaiJiaDriver(double latitude, double longitude);

    /**
     *
     * 创建代驾订单 (M)
     * @param startSite     发车地址
     * @param endSite       终点地址
     * @param serverTime    预约时间
     * @param budgetPay     预估价
     * @param couponId      优惠券ID
     * @param userPhone     乘车人电话
     */
    Observable<OrderResult> createOrder(
            Site startSite, Site endSite, long serverTime,
            double budgetPay, long couponId, String userPhone
    );

    /**
     * 查询优惠活动 (M)
     * @return 优惠活动列表
     */
    Observable<List<Event>> queryEvent();

    /**
     *
     * 获取代驾可用的优惠券
     */
    Observable<List<Coupon2>> getValidCoupons(long passengerId);

    /**
     * 代驾预估价 (M)
     */
    Observable<Budget> getDaiJiaPrice(Long memberId, double latitude, double longitude, double mileage, int minutes);

    /**
     * 产生待支付记录,只用于记录
     *
     * @param payType 代表 支付方式
     */
    Observable<Object> balanceOrSignPrepay(
            long orderId, String payType
    );


    /**
     * 阿里支付下单接口
     */
    Observable<PayInfo> aliPrepay(
            long orderId, double payAmount
    );

    /**
     * 微信预支付
     */
    Observable<JSONObject> wxPrepay(
            long orderId, double payAmount
    );

    /**
     * 银联预支付
     */
    Observable<String> unionPrePay(
            long orderId
    );

    /**
     * 翼支付预支付
     */
    Observable<String> bestPrePay(
            long orderId
    );

  }
}
