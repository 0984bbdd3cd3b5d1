/*
 * Shows the amount due and the fee breakdown for one order, and lets the user pick a payment
 * method and pay. On create, it injects orderId, subscribes to RxBus and asks the presenter to
 * load the order. The presenter answers through showPayInfo, which reveals the enabled payment
 * options, fills the fee rows and builds the weight-price dialog. Checking a radio button sets
 * payType, and the confirm button passes payType to the presenter's pay(). A pay result arrives
 * through onActivityResult (only for type 5) or through an RxBus code-3 event, and either one
 * opens the blocking check-result dialog; orderComplete then opens the review screen if needed and
 * finishes.
 */
package com.garvoza.client.paotui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.contract.PayContract;
import com.garvoza.client.paotui.model.PayModel;
import com.garvoza.client.paotui.presenter.PayPresenter;
import com.garvoza.client.paotui.view.PTWeightDialog;

import net.cachapa.expandablelayout.ExpandableLayout;

@Route(path = "/paotui/PTPayActivity")
public class PTPayActivity extends MVPActivity<PayPresenter, PayModel>
        implements PayContract.PView, RadioGroup.OnCheckedChangeListener {
    /**
     * Filled by ARouter.inject in initOnCreate. It stays 0 when the intent carries no "orderId"
     * extra.
     */
    @Autowired
    public long orderId;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R2.id.expand_pt_sub)
    ExpandableLayout expandableLayout;
    @BindView(R2.id.look_fee)
    TextView tvToggle;
    @BindView(R2.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R2.id.wx)
    RadioButton rbWx;
    @BindView(R2.id.alipay)
    RadioButton rbAlipay;
    @BindView(R2.id.sign_pay)
    RadioButton rbSign;
    @BindView(R2.id.union_pay)
    RadioButton rbUnionpay;
    @BindView(R2.id.best_pay)
    RadioButton rbBestPay;

    @BindView(R2.id.tv_service)
    TextView tvServiceFee;
    @BindView(R2.id.tv_gl_fee)
    TextView tvGLFee;
    @BindView(R2.id.weight_fee)
    TextView tvWeightFee;
    @BindView(R2.id.tv_run_time)
    TextView tvRunTime;
    @BindView(R2.id.tv_run_money)
    TextView tvRunMoney;
    @BindView(R2.id.tv_wait_time)
    TextView tvWaitTime;
    @BindView(R2.id.tv_wait_money)
    TextView tvWaitMoney;
    @BindView(R2.id.tv_other_fee)
    TextView tvOtherFee;
    @BindView(R2.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R2.id.tv_prepay)
    TextView tvPrePay;
    @BindView(R2.id.tv_memo)
    TextView tvMemo;
    @BindView(R2.id.tv_yc_fee)
    TextView tvYcFee;

    /**
     * Created on first use by setPayResultLoading and then reused. It is not cancelable, so only a
     * call with false closes it.
     */
    private LoadingDialog payLoading;
    /**
     * Built from the first non-null pay info only. Later showPayInfo calls keep that first
     * weightPriceContent.
     */
    private PTWeightDialog ptWeightDialog;

    // 1 WeChat, 2 Alipay, 3 balance, 4 sign pay, 5 UnionPay, 6 BestPay
    private int payType = 3;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.pt_pay));
        // This must run before loadPayInfo below; until inject() runs, orderId still holds its
        // default of 0.
        ARouter.getInstance().inject(this);
        // Lets showCheckLoading receive bus events. onDestroy unregisters.
        RxBus.getDefault().register(this);
        rgPay.setOnCheckedChangeListener(this);
        // The presenter answers through showPayInfo, or through showMsg on failure.
        mPresenter.loadPayInfo(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pt_activity_pay;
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
    public void showPayInfo(PayOrderInfo payInfo) {
        // A null result closes the screen instead of leaving empty fee rows.
        if (payInfo == null) {
            finish();
            return;
        }
        // Each flag can only make its option visible; a false flag leaves the option as the layout
        // set it. The balance option (type 3, the default) has no flag here.
        if (payInfo.aliPay) {
            rbAlipay.setVisibility(View.VISIBLE);
        }
        if (payInfo.weixinPay) {
            rbWx.setVisibility(View.VISIBLE);
        }
        if (payInfo.overdraw) {
            rbSign.setVisibility(View.VISIBLE);
        }
        if (payInfo.unionPay) {
            rbUnionpay.setVisibility(View.VISIBLE);
        }
        if (payInfo.bestPay) {
            rbBestPay.setVisibility(View.VISIBLE);
        }
        String unit = getString(R.string.yuan);
        String payMoney = "¥" + CommonUtil.d2s(payInfo.payMoney, "0.00");
        tvPayMoney.setText(payMoney);
        tvGLFee.setText(CommonUtil.d2s(payInfo.guoluMoney, "0.00") + unit);
        // Four amounts are summed into one "other" row. For example, other 2 + thanks 5 + goods 0
        // + protect 1 shows as 8.
        double otherFee = payInfo.otherMoney + payInfo.thanksCash + payInfo.goodsCash + payInfo.protectPrice;
        tvOtherFee.setText(CommonUtil.d2s(otherFee, "0.00") + unit);
        tvPrePay.setText(CommonUtil.d2s(payInfo.preyMoney, "0.00") + unit);
        // The service fee is what remains of realCash after four parts are subtracted. For
        // example, 50 − 5 − 3 − 2 − 4 = 36. The result goes negative if those parts exceed
        // realCash.
        double serviceCharge = payInfo.realCash - payInfo.yuanchengMoney - payInfo.otherMoney
                - payInfo.czMoney - payInfo.guoluMoney;
        tvServiceFee.setText(CommonUtil.d2s(serviceCharge, "0.00") + unit);
        tvWeightFee.setText(CommonUtil.d2s(payInfo.weightPrice, "0.00") + unit);
        tvCoupon.setText(CommonUtil.d2s(payInfo.couponMoney, "0.00") + unit);

        // The minute count is placed in brackets; with travelTime 15, the label ends in "(15分钟)".
        tvRunTime.setText("行驶时间费用" + "(" + payInfo.travelTime + "分钟)");
        tvRunMoney.setText(CommonUtil.d2s(payInfo.travelTimeMoney, "0.00") + unit);
        tvWaitTime.setText("等待时长费用" + "(" + payInfo.waitedTime + "分钟)");
        tvWaitMoney.setText(CommonUtil.d2s(payInfo.waitPrice, "0.00") + unit);

        tvYcFee.setText(CommonUtil.d2s(payInfo.yuanchengMoney, "0.00") + unit);

        // An empty or null remark hides the memo row but keeps its space, because INVISIBLE is
        // used rather than GONE.
        if (TextUtils.isEmpty(payInfo.remark)) {
            tvMemo.setVisibility(View.INVISIBLE);
        } else {
            tvMemo.setText("备注:" + payInfo.remark);
        }
        if (ptWeightDialog == null) {
            ptWeightDialog = new PTWeightDialog(this, payInfo.weightPriceContent);
        }
    }

    @Override
    public void orderComplete(long orderId) {
        MToast.showToast(this, R.string.settlement_complete);
        NotificaionUtils.cancel(PTPayActivity.this, 3);
        if (!ActivityManager.getInstance()
                .existActivity("paotui.activity.OrderEstimateActivity")) {
            // orderId travels as a query parameter, which ARouter hands to the review screen.
            Uri uri = Uri.parse("arouter://app.example/paotui/OrderEstimateActivity"
                    + "?orderId=" + orderId);
            ARouter.getInstance().build(uri).navigation();
        }
        finish();
    }

    @Override
    public void setPayResultLoading(boolean isLoading) {
        // Returns early while the activity is finishing, so no dialog is created or shown on a
        // closing window.
        if (isFinishing()) {
            return;
        }
        if (null == payLoading) {
            payLoading = new LoadingDialog(this, getString(R.string.check_pay_result));
            payLoading.setCancelable(false);
        }
        if (isLoading) {
            // The isShowing check means repeated true calls, for example from both
            // onActivityResult and a bus event, still show a single dialog.
            if (!payLoading.isShowing() && !isFinishing()) {
                payLoading.show();
            }
        } else {
            if (!isFinishing()) {
                payLoading.dismiss();
            }
        }
    }

    @OnClick(R2.id.look_fee)
    void toggleFee() {
        if (expandableLayout.isExpanded()) {
            expandableLayout.collapse(true);
            tvToggle.setText(R.string.pt_expand);
            Drawable drawable = getResources().getDrawable(R.drawable.pt_bottom_arrow);
            tvToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.pt_top_arrow);
            expandableLayout.expand(true);
            tvToggle.setText(R.string.pt_collapse);
            tvToggle.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @OnClick(R2.id.img_wen)
    void lookWeight() {
        if (ptWeightDialog != null) {
            ptWeightDialog.show();
        }
    }

    @OnClick(R2.id.ensure)
    void toPay() {
        // Sends the current payType, which is 3 unless the user picked another option.
        mPresenter.pay(this, payType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only UnionPay reports its result through onActivityResult
        if (payType == 5) {
            handleOtherPayResult(data);
        }
    }

    /**
     * Turns the returned intent into a toast or the check-result dialog. A "pay_result" of fail or
     * cancel, in any letter case, shows a toast; success starts the check. Any other value, or
     * null data, does nothing.
     */
    private void handleOtherPayResult(Intent data) {
        if (data == null) {
            return;
        }
        if (data.hasExtra("pay_result")) {
            // getExtras() is non-null here because hasExtra just found the key.
            String payResult = data.getExtras().getString("pay_result");
            if ("fail".equalsIgnoreCase(payResult)) {
                MToast.showToast(this, com.garvoza.client.base.R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                MToast.showToast(this, com.garvoza.client.base.R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(payResult)) {
                setPayResultLoading(true);
            }
        } else {
            // Without "pay_result", success is recognised only when the "result" string contains the
            // success phrase.
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result) && result.contains("支付成功")) {
                setPayResultLoading(true);
            }
        }
    }

    @Subscribe(code = 3, threadMode = ThreadMode.MAIN)
    public void showCheckLoading(String msg) {
        if (TextUtils.equals(msg, "check_pay_result")) {
            setPayResultLoading(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no bus event reaches an activity that is being destroyed. The
        // dialog is dismissed so it does not outlive the window.
        RxBus.getDefault().unRegister(this);
        if (ptWeightDialog != null) {
            ptWeightDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.wx) {
            payType = 1;
        } else if (checkedId == R.id.alipay) {
            payType = 2;
        } else if (checkedId == R.id.balance) {
            payType = 3;
        } else if (checkedId == R.id.sign_pay) {
            payType = 4;
        } else if (checkedId == R.id.union_pay) {
            payType = 5;
        } else if (checkedId == R.id.best_pay) {
            payType = 6;
        }
    }
}
