/*
 * Shows the fare breakdown for one order, lets the user choose a payment method, and reacts to
 * payment outcomes. On creation the order id is injected through ARouter, the activity registers
 * on RxBus, and it asks the presenter to load pay info. The presenter answers through showPayInfo,
 * which reveals the method buttons the order allows. Radio selection updates payType, and toPay
 * passes it to the presenter. Outcomes arrive through the presenter's orderComplete, an RxBus
 * event that raises the result-check dialog, or onActivityResult when payType is 5; the bus
 * registration is undone in onDestroy.
 */
package com.garvoza.client.zhuanche.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.PayOrderInfo;
import com.garvoza.client.base.util.NotificaionUtils;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.PayContract;
import com.garvoza.client.zhuanche.model.PayModel;
import com.garvoza.client.zhuanche.presenter.PayPresenter;

@Route(path = "/zhuanche/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel>
        implements PayContract.PView, RadioGroup.OnCheckedChangeListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.shuold_pay)
    TextView tvShoulPay;
    @BindView(R2.id.service_cash)
    TextView tvServiceFee;
    @BindView(R2.id.guolu_fee)
    TextView tvGLFee;
    @BindView(R2.id.yc_fee)
    TextView tvYCFee;
    @BindView(R2.id.other_fee)
    TextView tvOtherFee;
    @BindView(R2.id.pre_pay)
    TextView tvPrePay;
    @BindView(R2.id.coupon_money)
    TextView tvCoupon;
    @BindView(R2.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R2.id.wx_pay)
    RadioButton rbWx;
    @BindView(R2.id.alipay_pay)
    RadioButton rbAlipay;
    @BindView(R2.id.pay_sign)
    RadioButton rbSign;
    @BindView(R2.id.union_pay)
    RadioButton rbUnionpay;
    @BindView(R2.id.best_pay)
    RadioButton rbBestPay;

    // 1 wx, 2 alipay, 3 balance, 4 sign, 5 unionpay, 6 bestpay
    private int payType = 3;
    /**
     * Set from the Intent extra "orderId" by ARouter.inject in initOnCreate, which runs before
     * loadPayInfo reads it.
     */
    @Autowired
    public long orderId;
    /**
     * Created on the first setPayResultLoading call and reused for every later show and dismiss.
     */
    private LoadingDialog payLoading;

    /**
     * Sends whatever payType holds now; if no radio change has happened it is still the initial 3.
     */
    @OnClick(R2.id.pay_now)
    void toPay() {
        mPresenter.pay(this, payType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_activity_pay;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must run first so orderId is filled before loadPayInfo uses it at the end of this
        // method.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.settlement));
        // Needed for showCheckLoading to receive bus events; onDestroy removes this registration.
        RxBus.getDefault().register(this);
        rgPay.setOnCheckedChangeListener(this);
        mPresenter.loadPayInfo(orderId);
    }

    /**
     * Only a payload equal to "check_pay_result" opens the result dialog; other strings posted
     * with this bus code are ignored.
     */
    @Subscribe(code = 3, threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String from) {
        if (TextUtils.equals(from, "check_pay_result")) {
            setPayResultLoading(true);
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showLoading() {
        loadingShow(false);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void showPayInfo(PayOrderInfo payOrderInfo) {
        // With no order info, the activity finishes without touching any view.
        if (payOrderInfo == null) {
            finish();
            return;
        }
        // Buttons are only made visible here and never hidden, so a method the order doesn't allow
        // keeps whatever visibility the layout gives it.
        if (payOrderInfo.aliPay) {
            rbAlipay.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.weixinPay) {
            rbWx.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.overdraw) {
            rbSign.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.unionPay) {
            rbUnionpay.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.bestPay) {
            rbBestPay.setVisibility(View.VISIBLE);
        }
        String yuan = getString(R.string.yuan);
        // The amount due is shown without the unit string that each fee line below appends.
        tvShoulPay.setText(CommonUtil.d2s(payOrderInfo.payMoney, "0.00"));
        tvGLFee.setText(CommonUtil.d2s(payOrderInfo.guoluMoney, "0.00") + yuan);
        tvYCFee.setText(CommonUtil.d2s(payOrderInfo.yuanchengMoney, "0.00") + yuan);
        tvOtherFee.setText(CommonUtil.d2s(payOrderInfo.otherMoney, "0.00") + yuan);
        tvPrePay.setText(CommonUtil.d2s(payOrderInfo.preyMoney, "0.00") + yuan);
        tvCoupon.setText(CommonUtil.d2s(payOrderInfo.couponMoney, "0.00") + yuan);

        // Example: realCash 100, yuanchengMoney 10 and otherMoney 5 give 85, formatted with the
        // "0.00" pattern and followed by the unit.
        double serviceFee =
                payOrderInfo.realCash - payOrderInfo.yuanchengMoney - payOrderInfo.otherMoney;
        tvServiceFee.setText(CommonUtil.d2s(serviceFee, "0.00") + yuan);
    }

    @Override
    public void orderComplete(long orderId) {
        MToast.showToast(this, R.string.settlement_complete);
        NotificaionUtils.cancel(this, 2);
        // The estimate screen is opened with this order id only when it is not already in the
        // activity stack, so no second copy is stacked; this screen finishes either way.
        if (!ActivityManager.getInstance()
                .existActivity("zhuanche.activity.OrderEstimateActivity")) {
            Uri uri = Uri.parse("arouter://app.example/zhuanche/OrderEstimateActivity" + "?orderId=" + orderId);
            ARouter.getInstance().build(uri).navigation();
        }
        finish();
    }

    @Override
    public void setPayResultLoading(boolean show) {
        // Once the activity is finishing, a late bus event or pay result can't create or show a
        // dialog.
        if (isFinishing()) {
            return;
        }
        if (payLoading == null) {
            payLoading = new LoadingDialog(this, getString(R.string.check_pay_result));
            // The dialog can't be cancelled by the user, so it stays up until a call with show set
            // to false.
            payLoading.setCancelable(false);
        }
        if (show) {
            // The isShowing check stops repeated true calls from showing the same dialog again.
            if (!payLoading.isShowing()) {
                payLoading.show();
            }
        } else {
            payLoading.dismiss();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // An id that matches none of these branches leaves payType unchanged. balance_pay is
        // compared by id only, with no bound field in this class.
        if (checkedId == R.id.wx_pay) {
            payType = 1;
        } else if (checkedId == R.id.alipay_pay) {
            payType = 2;
        } else if (checkedId == R.id.balance_pay) {
            payType = 3;
        } else if (checkedId == R.id.pay_sign) {
            payType = 4;
        } else if (checkedId == R.id.union_pay) {
            payType = 5;
        } else if (checkedId == R.id.best_pay) {
            payType = 6;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // union pay delivers its result here
        if (payType == 5) {
            // requestCode and resultCode are not checked, so any result that arrives while payType
            // is 5 goes to the handler.
            handleOtherPayResult(data);
        }
    }

    /**
     * Reads the "pay_result" extra first, ignoring case: "fail" and "cancel" each show a toast,
     * and "success" opens the result-check dialog. A missing or different value falls through to
     * the "result" string extra. That extra opens the dialog only when it contains the fixed
     * success text.
     */
    private void handleOtherPayResult(Intent data) {
        if (data == null) {
            return;
        }
        if (data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if ("fail".equalsIgnoreCase(payResult)) {
                MToast.showToast(this, R.string.base_pay_fail);
                return;
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                MToast.showToast(this, R.string.base_cancel_pay);
                return;
            } else if ("success".equalsIgnoreCase(payResult)) {
                setPayResultLoading(true);
                return;
            }
        }
        String msg = data.getStringExtra("result");
        if (!TextUtils.isEmpty(msg) && msg.contains("支付成功")) {
            setPayResultLoading(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // activity.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

}
