/*
 * Settlement screen for one order. After ARouter fills orderId, the presenter loads the order's
 * amounts and allowed payment channels into showPayInfo, and the radio group keeps payType in step
 * with the chosen channel. The pay button hands that type to the presenter. Results come back
 * through orderComplete, through an RxBus event with code 3, or through onActivityResult for the
 * channel-5 flow; the last two only open the blocking "checking result" dialog. The activity
 * registers with RxBus in initOnCreate and unregisters in onDestroy.
 */
package com.garvoza.client.zhuanxian.activity;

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
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.PayContract;
import com.garvoza.client.zhuanxian.model.PayModel;
import com.garvoza.client.zhuanxian.presenter.PayPresenter;

/**
 * 支付界面
 */
@Route(path = "/zhuanxian/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter, PayModel> implements PayContract.PView, RadioGroup.OnCheckedChangeListener {

    /**
     * Read from the "orderId" intent extra by ARouter injection; stays 0 if the extra is absent.
     */
    @Autowired
    public long orderId;// 订单id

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
    RadioButton rbBestpay;

    /**
     * Sends whatever payType is currently selected; if the radio group has not changed since
     * launch, that is 3.
     */
    @OnClick(R2.id.pay_now)
    void toPay() {
        mPresenter.pay(this, payType);
    }

    /**
     * Runs on the main thread for RxBus events with code 3; any tag other than "check_pay_result"
     * is ignored, so only that sender opens the result dialog.
     */
    @Subscribe(code = 3, threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String fromTag) {
        if (TextUtils.equals(fromTag, "check_pay_result")) {
            setPayResultLoading(true);
        }
    }

    /**
     * Created lazily by setPayResultLoading and reused for every later show or dismiss.
     */
    private LoadingDialog payLoading;
    /**
     * Starts at 3 so the pay button sends the balance type before the user touches the radio
     * group; onCheckedChanged overwrites it.
     */
    private int payType = 3;// 订单结算支付类型 1:微信 2:支付宝 3:余额 4:签单 5:银联 6:翼支付

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Injection must run before loadPayInfo below, otherwise orderId would still be 0 when the
        // order is requested.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.settlement));
        // Needed for showCheckLoading to receive bus events; paired with unRegister in onDestroy.
        RxBus.getDefault().register(this);

        rgPay.setOnCheckedChangeListener(this);
        mPresenter.loadPayInfo(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zx_activity_pay;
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
    public void showPayInfo(PayOrderInfo orderInfo) {
        // A null result closes the screen, since there is nothing to pay.
        if (orderInfo == null) {
            finish();
            return;
        }
        // Channel buttons are only switched to visible here; a false flag leaves a button as it
        // already is.
        if (orderInfo.aliPay) {
            rbAlipay.setVisibility(View.VISIBLE);
        }
        if (orderInfo.weixinPay) {
            rbWx.setVisibility(View.VISIBLE);
        }
        if (orderInfo.overdraw) {
            rbSign.setVisibility(View.VISIBLE);
        }
        if (orderInfo.unionPay) {
            rbUnionpay.setVisibility(View.VISIBLE);
        }
        if (orderInfo.bestPay) {
            rbBestpay.setVisibility(View.VISIBLE);
        }

        String unit= getString(R.string.yuan);
        // Only the amount due is shown without the currency unit; every other fee gets the unit
        // appended.
        tvShoulPay.setText(CommonUtil.d2s(orderInfo.payMoney, "0.00"));
        tvGLFee.setText(CommonUtil.d2s(orderInfo.guoluMoney, "0.00")+unit);
        tvYCFee.setText(CommonUtil.d2s(orderInfo.yuanchengMoney, "0.00")+unit);
        tvOtherFee.setText(CommonUtil.d2s(orderInfo.otherMoney, "0.00")+unit);
        tvPrePay.setText(CommonUtil.d2s(orderInfo.preyMoney, "0.00")+unit);
        tvCoupon.setText(CommonUtil.d2s(orderInfo.couponMoney, "0.00")+unit);

        // 服务费 = 总金额- 远程服务 - 其他费用
        double serviceFee = orderInfo.realCash - orderInfo.yuanchengMoney - orderInfo.otherMoney;
        // For example, realCash 100.00 with yuanchengMoney 20.00 and otherMoney 5.00 gives 75.00;
        // the prepaid and coupon amounts are not subtracted.
        tvServiceFee.setText(CommonUtil.d2s(serviceFee, "0.00")+unit);
    }

    @Override
    public void orderComplete(long orderId) {
        MToast.showToast(this, R.string.settlement_complete);
        // Cancels the notification with id 5 once the order is settled.
        NotificaionUtils.cancel(PayActivity.this, 5);
        // 评价界面不存在时，需要跳转过去
        if (!ActivityManager.getInstance().existActivity("zhuanxian.activity.OrderEstimateActivity")) {
            // The order id travels to the estimate screen as a query parameter of the route URI.
            Uri parse = Uri.parse("arouter://client.example/zhuanxian/OrderEstimateActivity?orderId=" + orderId);
            ARouter
                    .getInstance()
                    .build(parse)
                    .navigation();
        }
        // The pay screen closes whether or not the estimate screen was opened.
        finish();
    }

    @Override
    public void setPayResultLoading(boolean isLoading) {
        // Skips creating or showing a dialog on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (payLoading == null) {
            // Non-cancelable, so the user cannot dismiss the check; only a later call with false
            // hides it.
            payLoading = new LoadingDialog(PayActivity.this, getString(R.string.check_pay_result));
            payLoading.setCancelable(false);
        }

        if (isLoading) {
            // Avoids a second show() when the dialog is already on screen, for example when the
            // bus event and the channel-5 result both report success.
            if (!payLoading.isShowing()) {
                payLoading.show();
            }
        } else {
            payLoading.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Maps the checked button to the pay type: wx 1, alipay 2, balance 3, sign 4, union 5,
        // best 6; an unmatched id keeps the previous value.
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
        }else if(checkedId == R.id.best_pay){
            payType = 6;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only pay type 5 has its outcome read from the activity result; results arriving under
        // any other type are ignored here.
        if (payType == 5) {
            handleUnionPayResult(data);
        }
    }

    private void handleUnionPayResult(final Intent data) {
        if (data == null) return;
        String str;
        // Values of "pay_result" are compared case-insensitively. "fail" and "cancel" only show a
        // toast, and "success" opens the check dialog rather than completing the order, which
        // waits for orderComplete. Any other value does nothing.
        if (data.hasExtra("pay_result")) {
            str = data.getExtras().getString("pay_result");
            if ("fail".equalsIgnoreCase(str)) {
                MToast.showToast(this, R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(str)) {
                MToast.showToast(this, R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(str)) {
                setPayResultLoading(true);
            }
        } else {
            // Without "pay_result", falls back to a "result" text and treats it as success only if
            // it contains the success phrase.
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result) && result.contains("支付成功")) {
                setPayResultLoading(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so the bus stops delivering events to this screen as it is torn down.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
