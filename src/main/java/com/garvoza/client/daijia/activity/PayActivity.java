/*
 * Settlement screen for an order. After ARouter injects orderId, it loads the payment info,
 * reveals the payment methods the reply enables and fills the fee rows. The radio group keeps
 * payType in step with the chosen method, and the pay button hands that code to the presenter. A
 * non-cancelable check-result dialog is raised either by an RxBus event or by a successful
 * union-pay activity result. On completion it opens the rating screen unless ActivityManager
 * reports one present, then closes.
 */
package com.garvoza.client.daijia.activity;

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
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.contract.PayContract;
import com.garvoza.client.daijia.model.PayModel;
import com.garvoza.client.daijia.presenter.PayPresenter;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.rxbus.ThreadMode;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.dialog.LoadingDialog;

@Route(path = "/daijia/PayActivity")
public class PayActivity extends MVPActivity<PayPresenter,PayModel> implements PayContract.PView,RadioGroup.OnCheckedChangeListener {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.shuold_pay)
    TextView tvShoulPay;//应付费用
    @BindView(R2.id.service_cash)
    TextView tvServiceFee;//代驾服务费
    @BindView(R2.id.guolu_fee)
    TextView tvGLFee;//过路费
    @BindView(R2.id.other_fee)
    TextView tvOtherFee;//其他费用
    @BindView(R2.id.pre_pay)
    TextView tvPrePay;//已付
    @BindView(R2.id.coupon_money)
    TextView tvCoupon;//优惠卷
    @BindView(R2.id.yc_fee)
    TextView tvYcFee;//远程费用
    @BindView(R2.id.alipay_pay)
    RadioButton rbAlipay;//支付宝
    @BindView(R2.id.wx_pay)
    RadioButton rbWx;
    @BindView(R2.id.pay_sign)
    RadioButton rbSign;//签单
    @BindView(R2.id.union_pay)
    RadioButton rbUnionpay;//银联
    @BindView(R2.id.best_pay)
    RadioButton rbBestPay;//翼支付
    @BindView(R2.id.rg_pay)
    RadioGroup rgPay;
    @Autowired
    public long orderId;//订单id
    /**
     * Created on first use in setPayResultLoading and reused after that.
     */
    private LoadingDialog payLoading;//查询支付结果对话框
    /**
     * onCheckedChanged sets these codes: 1 wx_pay, 2 alipay_pay, 3 balance_pay, 4 pay_sign, 5
     * union_pay, 6 best_pay. The value stays 3 until the user picks another method.
     */
    private int payType = 3;//支付方式，默认余额支付

    @OnClick(R2.id.pay_now)
    void toPay(){
        // Passes this activity along with the current payType code.
        mPresenter.pay(this,payType);
    }

    /**
     * Bus messages with code 3 are delivered on the main thread. Only the exact value
     * check_pay_result opens the dialog, and a null value does not match.
     */
    @Subscribe(code = 3,threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String value){
        if (TextUtils.equals(value,"check_pay_result")){
            setPayResultLoading(true);
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        ARouter.getInstance().inject(this);
        setToolbar(toolbar,getString(R.string.settlement));

        // Registered here and unregistered in onDestroy; showCheckLoading receives messages only
        // while registered.
        RxBus.getDefault().register(this);

        rgPay.setOnCheckedChangeListener(this);
        mPresenter.loadPayInfo(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dj_activity_pay;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this,msg);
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

        // A null reply closes the screen without a message.
        if (payOrderInfo==null) {
            finish();
            return;
        }

        // Method buttons are only ever made visible here; buttons the reply does not enable keep
        // the visibility the layout gives them.
        if (payOrderInfo.aliPay){
            rbAlipay.setVisibility(View.VISIBLE);
        }

        if (payOrderInfo.weixinPay){
            rbWx.setVisibility(View.VISIBLE);
        }

        if (payOrderInfo.overdraw){
            rbSign.setVisibility(View.VISIBLE);
        }

        if (payOrderInfo.unionPay){
            rbUnionpay.setVisibility(View.VISIBLE);
        }

        if (payOrderInfo.bestPay){
            rbBestPay.setVisibility(View.VISIBLE);
        }

        String unit = getString(R.string.yuan);

        // The payable total is the one amount shown without the unit suffix.
        tvShoulPay.setText(CommonUtil.d2s(payOrderInfo.payMoney,"0.00"));

        tvGLFee.setText(CommonUtil.d2s(payOrderInfo.guoluMoney,"0.00") + unit);

        tvYcFee.setText(CommonUtil.d2s(payOrderInfo.yuanchengMoney,"0.00") + unit);

        tvOtherFee.setText(CommonUtil.d2s(payOrderInfo.otherMoney,"0.00") + unit);

        tvPrePay.setText(CommonUtil.d2s(payOrderInfo.preyMoney,"0.00") + unit);

        tvCoupon.setText(CommonUtil.d2s(payOrderInfo.couponMoney,"0.00") + unit);

        //代驾费用，实付 - 远程费 - 其他费用
        double serviceFee = payOrderInfo.realCash - payOrderInfo.yuanchengMoney - payOrderInfo.otherMoney;
        // For example, realCash 100 with yuanchengMoney 20 and otherMoney 5 gives 75 before the
        // unit is appended. The subtraction has no floor, so larger extras give a negative value.
        tvServiceFee.setText(CommonUtil.d2s(serviceFee,"0.00") + unit);
    }

    @Override
    public void orderComplete(long orderId) {
        MToast.showToast(this,R.string.settlement_complete);

        NotificaionUtils.cancel(this,1);

        // Checks ActivityManager by this class-name string; the rating screen is opened only when
        // that check returns false.
        if (!ActivityManager.getInstance().existActivity("daijia.activity.OrderEstimateActivity")) {
            // orderId travels as a query parameter under the same key that OrderEstimateActivity's
            // injector reads.
            Uri uri = Uri.parse("arouter://client.garvoza.com/daijia/OrderEstimateActivity?orderId=" + orderId);
            ARouter.getInstance().build(uri).navigation();
        }

        // Closes whether or not the rating screen was opened.
        finish();
    }

    @Override
    public void setPayResultLoading(boolean isLoading) {
        // Does nothing for a finishing activity, so no dialog is created, shown or dismissed while
        // it is on its way out.
        if (isFinishing()) {
            return;
        }

        if (payLoading == null){
            payLoading = new LoadingDialog(this,getString(R.string.check_pay_result));
            // Set once at creation; the same dialog is reused for every later call.
            payLoading.setCancelable(false);
        }

        if (isLoading) {
            // Skips a second show when the dialog is already up.
            if (payLoading.isShowing()) {
                return;
            }
            payLoading.show();
        }else {
            // Dismiss is called even if the dialog was never shown.
            payLoading.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other checked id leaves payType unchanged.
        if (checkedId == R.id.wx_pay){
            payType = 1;
        }else if (checkedId == R.id.alipay_pay){
            payType = 2;
        }else if (checkedId == R.id.balance_pay){
            payType = 3;
        }else if (checkedId == R.id.pay_sign){
            payType = 4;
        }else if(checkedId == R.id.union_pay){
            payType = 5;
        }else if (checkedId == R.id.best_pay){
            payType = 6;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only union-pay code 5 inspects the returned intent. For every other code, results are
        // ignored here, whatever the request code.
        if(payType == 5) {
            handleUnionPayResult(data);
        }
    }

    private void handleUnionPayResult(Intent data) {
        // With no intent, no feedback is given at all.
        if (data == null) {
            return;
        }

        if(data.hasExtra("pay_result")){
            String result = data.getExtras().getString("pay_result");
            // Compared case-insensitively; a missing or unrecognized value shows nothing.
            if ("fail".equalsIgnoreCase(result)) {
                MToast.showToast(this,R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(result)) {
                MToast.showToast(this,R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(result)) {
                setPayResultLoading(true);
            }
        }else {
            // Without pay_result, success is inferred from a result string containing the success
            // phrase; anything else stays silent.
            String mResult = data.getStringExtra("result");
            if(!TextUtils.isEmpty(mResult)&&mResult.contains("支付成功")) {
                setPayResultLoading(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initOnCreate.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
