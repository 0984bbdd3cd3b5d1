/*
 * Loads a rental order by id through the presenter, shows its total and the amount to pay now, and
 * starts payment with the chosen method. The presenter calls back into setOrderInfo with the
 * order, which sets the amount that toPay later sends. The radio group keeps PAY_TYPE in line with
 * the checked option. After a successful payment the order details screen and this screen are
 * closed.
 */
package com.garvoza.client.rentcar.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.contract.RentPayContract;
import com.garvoza.client.rentcar.entry.RentOrder;
import com.garvoza.client.rentcar.model.PayRentModel;
import com.garvoza.client.rentcar.presenter.PayRentPresenter;

/**
 * 租车支付
 */
public class PayRentActivity extends MVPActivity<PayRentPresenter, PayRentModel>
        implements RentPayContract.PayView, RadioGroup.OnCheckedChangeListener {


    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(2131493158)
    RadioGroup rgPay;

    @BindView(R2.id.tv_pre)
    TextView tvPre;


    @BindView(2131493287)
    TextView tvPreText;

    @BindView(R2.id.tv_total)
    TextView tvTotal;


    private int PAY_TYPE = 1;//支付方式，默认微信，1：微信，2 ：支付宝，3：余额
    /**
     * Stays 0 until setOrderInfo receives an order, so its value depends on the query having
     * completed.
     */
    private double money;//实际支付金额

    @Override
    protected void initOnCreate(Bundle arg0) {

        setToolbar(toolbar, getString(R.string.rent_pay_order));


        // Defaults to 0 when the intent carries no "rent_order_id" extra.
        long orderId = getIntent().getLongExtra("rent_order_id", 0);

        // The presenter is given the activity before the query, so it can call back with the order
        // and with loading state.
        mPresenter.setActivity(this);
        mPresenter.queryOrderById(orderId);


        rgPay.setOnCheckedChangeListener(this);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_pay;
    }

    @OnClick(R2.id.zu_ensure)
    void toPay() {
        // The amount is passed through CommonUtil.df with a precision argument of 2, in line with
        // the two-decimal amounts shown on screen.
        mPresenter.pay(PAY_TYPE, CommonUtil.df(money, 2));
    }


    @Override
    public void showMsg(String str) {
        MToast.showToast(this, str);
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void paySucceed() {
        showMsg(getString(R.string.pay_succeed));
        // 关闭 ：详情页面
        ActivityManager.getInstance().finishActivity(RentOrderDetailsActivity.class);
        finish();
    }

    @Override
    public void setOrderInfo(RentOrder rentOrder) {
        // A null order shows an error and leaves money and the texts unchanged.
        if (rentOrder == null) {
            MToast.showToast(this, R.string.data_error);
            return;
        }

        tvTotal.setText("¥ " + CommonUtil.d2s(rentOrder.totalFee, "0.00"));
        // The full total is the default amount. It is replaced below only when vehicle data is
        // present and payType is not 1. Example: a proportion of 20 and a totalFee of 500 give 20
        // × 500 × 0.01 = 100.00.
        money = rentOrder.totalFee;
        // Without vehicle data, tvPre and tvPreText keep their layout text and the full total is
        // paid.
        if (rentOrder.ve != null) {
            tvPreText.setText("需刷信用卡预授权 ¥" + CommonUtil.d2s(rentOrder.ve.pregrant, "0.00"));
            if (rentOrder.payType == 1) {
                tvPre.setText("¥ " + CommonUtil.d2s(rentOrder.totalFee, "0.00"));
            } else {
                money = rentOrder.ve.proportion * rentOrder.totalFee * 0.01;
                tvPre.setText("¥ " + CommonUtil.d2s(money, "0.00"));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // An id that matches none of the three options leaves PAY_TYPE as it was.
        if (checkedId == R.id.wx) {
            PAY_TYPE = 1;
        } else if (checkedId == R.id.alipay) {
            PAY_TYPE = 2;
        } else if (checkedId == R.id.balance) {
            PAY_TYPE = 3;

        }
    }
}
