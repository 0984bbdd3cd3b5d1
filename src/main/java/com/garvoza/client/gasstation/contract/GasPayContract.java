package com.garvoza.client.gasstation.contract;

import com.garvoza.client.gasstation.entry.GasDiscount;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;

import org.json.JSONObject;

import rx.Observable;

/**
 * Contract for paying at a station, one call per pay method.
 */
public interface GasPayContract {

    interface GasPayView extends BaseView {

        void setDiscountData(GasDiscount discount);

        void paySucceed(String orderNum);

        void loading();

        void dismissLoading();
    }

    interface GasPayModel extends BaseModel {

        Observable<GasOrder> gasPaymentOrder(long gasStationId, String gunNo, String price, double oilAmount,
                                             double gunAmount, double discount, Long discountId);

        Observable<JSONObject> gasPayWx(long gasStationId, String gunNo, String price, double oilAmount,
                                        double gunAmount, double discount, Long discountId);

        Observable<String> gasPayAlipay(long gasStationId, String gunNo, String price, double oilAmount,
                                        double gunAmount, double discount, Long discountId);

        Observable<String> gasPayUnionPay(long gasStationId, String gunNo, String price, double oilAmount,
                                          double gunAmount, double discount, Long discountId);

        Observable<String> gasPayBestPay(long gasStationId, String gunNo, String price, double oilAmount,
                                         double gunAmount, double discount, Long discountId);

        Observable<GasDiscount> queryGasDiscount(long gasStationId);
    }

    abstract class Presenter extends BasePresenter<GasPayModel, GasPayView> {

        public abstract void gasPaymentOrder(long gasId, String ordernum, String oilModel, double fee, double lat,
                                             double lng, Long id);

        public abstract void gasPayWx(long gasId, String ordernum, String oilModel, double fee, double lat,
                                      double lng, Long id);

        public abstract void gasPayAlipay(long gasId, String ordernum, String oilModel, double fee, double lat,
                                          double lng, Long id);

        public abstract void gasPayUnionPay(long gasId, String ordernum, String oilModel, double fee, double lat,
                                            double lng, Long id);

        public abstract void gasPayBestPay(long gasId, String ordernum, String oilModel, double fee, double lat,
                                           double lng, Long id);

        public abstract void queryGasDiscount(long gasStationId);
    }
}
