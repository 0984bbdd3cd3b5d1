/*
 * Balance recharge by three payment ways: the presenter takes an Activity, phone, amount and way,
 * and calls the matching model method. The view only shows or hides loading.
 */
package com.garvoza.client.personal.contract;

import android.app.Activity;
import com.garvoza.client.lib.rxmvp.BaseModel;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.rxmvp.BaseView;
import org.json.JSONObject;
import rx.Observable;

/**
 * 余额充值
 */
public interface RechargeContract {
    interface RModel extends BaseModel {
        /**
         * WeChat replies with a JSONObject while Alipay and UnionPay reply with a String, so each
         * way needs its own handling of the result.
         */
        Observable<JSONObject> wxPay(String phone, double money);

        Observable<String> alipay(String phone, double money);

        Observable<String> unionPay(String phone, double money);
    }

    interface RView extends BaseView {
        void showLoading();

        void dismissLoading();
    }

    abstract class Presenter extends BasePresenter<RModel, RView> {
        /**
         * payWay selects among the three model calls; the Activity is needed as well as the
         * amount.
         */
        public abstract void recharge(Activity activity, String phone, double money, int payWay);
    }
}
