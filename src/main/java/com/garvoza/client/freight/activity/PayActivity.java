/*
 * Payment screen for one freight order. On create it reads orderId from the intent, subscribes to
 * RxBus and asks the presenter for the order's payment info. showPayInfo then reveals the payment
 * options and fills in the fee rows. The checked radio button sets payType, and the pay button
 * hands payType to the presenter. Payment outcomes arrive through the presenter callbacks, an
 * RxBus code-3 event, and, for payType 5 only, onActivityResult. orderComplete opens the estimate
 * screen unless it is already open, then closes this one.
 */
package com.garvoza.client.freight.activity;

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
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.contract.PayContract;
import com.garvoza.client.freight.model.PayModel;
import com.garvoza.client.freight.presenter.PayPresenter;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

/**
 * 描述 支付页面
 */
@Route(path = "/freight/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel>
        implements PayContract.PView, RadioGroup.OnCheckedChangeListener {
    /**
     * Filled by ARouter.inject from the "orderId" extra; stays 0 if the extra is absent.
     */
    @Autowired
    public long orderId;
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

    /**
     * Created lazily on the first setPayResultLoading call and reused afterwards; it cannot be
     * cancelled by the user.
     */
    private LoadingDialog payLoading;
    /**
     * 1:微信 2:支付宝 3:余额
     */
    private int payType = 3;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must run before loadPayInfo, or the presenter would receive an uninjected orderId.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.settlement));
        // Required for showCheckLoading to receive events; it is undone in onDestroy.
        RxBus.getDefault().register(this);
        rgPay.setOnCheckedChangeListener(this);
        // The answer comes back through showPayInfo.
        mPresenter.loadPayInfo(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_pay;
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
        // Without payment info there is nothing to show, so the screen closes.
        if (payOrderInfo == null) {
            finish();
            return;
        }
        // Each flag can only make its button visible; nothing here hides a button, so the starting
        // visibility comes from the layout.
        if (payOrderInfo.aliPay) {
            rbAlipay.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.weixinPay) {
            rbWx.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.overdraw) {
            rbSign.setVisibility(View.VISIBLE);
        }
        if(payOrderInfo.unionPay) {
            rbUnionpay.setVisibility(View.VISIBLE);
        }
        if (payOrderInfo.bestPay) {
            rbBestPay.setVisibility(View.VISIBLE);
        }
        String unitYuan = getString(R.string.yuan);
        // Unlike the rows below, the amount due is shown without the yuan suffix.
        tvShoulPay.setText(CommonUtil.d2s(payOrderInfo.payMoney, "0.00"));
        tvGLFee.setText(CommonUtil.d2s(payOrderInfo.guoluMoney, "0.00") + unitYuan);
        tvYCFee.setText(CommonUtil.d2s(payOrderInfo.yuanchengMoney, "0.00") + unitYuan);
        tvOtherFee.setText(CommonUtil.d2s(payOrderInfo.otherMoney, "0.00") + unitYuan);
        tvPrePay.setText(CommonUtil.d2s(payOrderInfo.preyMoney, "0.00") + unitYuan);
        tvCoupon.setText(CommonUtil.d2s(payOrderInfo.couponMoney, "0.00") + unitYuan);
        // 服务费用=实际现金-远程费-其它费用
        double serviceFee = payOrderInfo.realCash - payOrderInfo.yuanchengMoney - payOrderInfo.otherMoney;
        // For example, realCash 120.50, yuanchengMoney 20 and otherMoney 0.50 display as 100.00
        // followed by the yuan unit.
        tvServiceFee.setText(CommonUtil.d2s(serviceFee, "0.00") + unitYuan);
    }

    @Override
    public void orderComplete(long orderId) {
        MToast.showToast(this, R.string.settlement_complete);
        NotificaionUtils.cancel(this, 4);
        String url = "arouter://client.garvoza.com/freight/OrderEstimateActivity?orderId=";
        // Skips navigation when an estimate screen is already in the activity stack, so it is not
        // opened twice. The URL ends in "orderId=", so appending the id completes the query.
        if (!ActivityManager.getInstance().existActivity("freight.activity.OrderEstimateActivity")) {
            Uri uri = Uri.parse(url + orderId);
            ARouter.getInstance().build(uri).navigation();
        }
        // Closes the pay screen whether or not navigation happened.
        finish();
    }

    @Override
    public void setPayResultLoading(boolean isShow) {
        // Avoids creating or showing a dialog on an activity that is already finishing.
        if (isFinishing()) return;
        if (payLoading == null) {
            payLoading = new LoadingDialog(this, getString(R.string.check_pay_result));
            payLoading.setCancelable(false);
        }
        if (isShow) {
            // Prevents calling show() on a dialog that is already visible.
            if (!payLoading.isShowing()) {
                payLoading.show();
            }
        } else {
            payLoading.dismiss();
        }
    }

    /**
     * Runs on the main thread for RxBus code 3; only the exact string "check_pay_result" shows the
     * waiting dialog, and any other payload is ignored.
     */
    @Subscribe(code = 3, threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String payResult) {
        if (TextUtils.equals(payResult, "check_pay_result")) { // 支付查询
            setPayResultLoading(true);
        }
    }

    /**
     * Reads an external payment result. The "pay_result" extra is checked first,
     * case-insensitively: fail and cancel show a toast, and success shows the waiting dialog. Any
     * other value, or no extras at all, falls through to the "result" extra. Null data is ignored.
     */
    private void handleOtherPayResult(Intent data) {
        if (data == null) return;
        if (data.getExtras() != null) {
            String otherPayResult = data.getExtras().getString("pay_result"); // fail:失败 cancel:取消 success:成功
            if ("fail".equalsIgnoreCase(otherPayResult)) {
                MToast.showToast(this, R.string.base_pay_fail);
                return;
            } else if ("cancel".equalsIgnoreCase(otherPayResult)) {
                MToast.showToast(this, R.string.base_cancel_pay);
                return;
            } else if ("success".equalsIgnoreCase(otherPayResult)) {
                setPayResultLoading(true);
                return;
            }
        }
        String result = data.getStringExtra("result");
        // The dialog appears only when the text contains the success phrase; empty or other text
        // does nothing.
        if (!TextUtils.isEmpty(result) && result.contains("支付成功")) {
            setPayResultLoading(true);
        }
    }

    @OnClick(R2.id.pay_now)
    void toPay() {
        // Sends whichever payType was selected at click time.
        mPresenter.pay(this, payType);
    }

    /**
     * Maps the checked button to payType 1 through 6; an unmatched id leaves payType unchanged.
     * The default of 3 matches the balance_pay button.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        if (checkedId == R.id.wx_pay) {
            payType = 1;
        } else if (checkedId == R.id.alipay_pay) {
            payType = 2;
        } else if (checkedId == R.id.balance_pay) {
            payType = 3;
        } else if (checkedId == R.id.pay_sign) {
            payType = 4;
        } else if(checkedId == R.id.union_pay) {
            payType = 5;
        } else if(checkedId == R.id.best_pay) {
            payType = 6;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only payType 5 is read from activity results; for other types the result here is
        // ignored.
        if(payType == 5) { // 银联
            handleOtherPayResult(data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy() so no RxBus event reaches a destroyed activity.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
