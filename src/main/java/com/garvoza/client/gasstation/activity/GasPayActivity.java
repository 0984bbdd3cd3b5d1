/*
 * Collects a fuel payment order, works out the discounted price and hands the order to the
 * presenter for the chosen payment channel. The activity starts from intent extras and the
 * enabled-channel flags in preferences, then asks the presenter for the station discount.
 * setDiscountData stores the balance and discount and preselects the first coupon. Each change to
 * the amount, coupon or discount goes through calculatePrice, which fills tvMoney. ensurePay reads
 * tvMoney back as the real price. Success, reported through paySucceed or an activity result,
 * moves on and closes this page and the detail page.
 */
package com.garvoza.client.gasstation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.adapter.GasCouponAdapter;
import com.garvoza.client.gasstation.adapter.GasFiltrateAdapter;
import com.garvoza.client.gasstation.contract.GasPayContract;
import com.garvoza.client.gasstation.entry.FiltrateData;
import com.garvoza.client.gasstation.entry.GasDiscount;
import com.garvoza.client.gasstation.entry.OilData;
import com.garvoza.client.gasstation.model.GasPayModelImpl;
import com.garvoza.client.gasstation.presenter.GasPayPresenter;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;

import java.util.ArrayList;
import java.util.List;

/**
 *  订单支付及结果页
 */
public class GasPayActivity extends MVPActivity<GasPayPresenter, GasPayModelImpl>
        implements GasPayContract.GasPayView, GasFiltrateAdapter.OnFiltrateClickListener,
        GasCouponAdapter.OnGasCouponClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "GasPayActivity";

    /**
     * Most digits allowed after the decimal point in the amount field.
     */
    private static final int Limit = 2;
    /**
     * Upper bound on the entered amount; larger input is replaced by this value.
     */
    private double moneyLimit = 999.99;

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.rv_oil)
    RecyclerView rvOil;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.balance)
    RadioButton balance;
    @BindView(R.id.pay_discount)
    TextView payDiscount;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.wx)
    RadioButton rbWx;
    @BindView(R.id.alipay)
    RadioButton rbAlipay;
    @BindView(R.id.union_pay)
    RadioButton rbUnionPay;
    @BindView(R.id.best_pay)
    RadioButton rbBest;
    @BindView(R.id.compressorGun)
    EditText compressorGun;
    @BindView(R.id.tv_station_name)
    TextView stationName;

    /**
     * Fuel grades shown in rvOil; the entry equal to the grade passed in is marked selected.
     */
    private List<FiltrateData> oilList = new ArrayList<>();
    private long mGasId;
    private String mGasName;
    private String mGasNumber;
    private String mServiceNo;                //服务编号
    private double mBalanceMoney;            //账户中可用的余额
    private boolean isCoupon;                    //是否使用优惠券
    private double mDiscount;                //油站可提供的折扣
    private GasCouponAdapter couponAdapter;
    private Coupon2 selectCoupon;
    private int payType;                     //选择的支付方式 0:余额  1:微信  2:支付宝  3:银联  4:翼支付

    /**
     * Toggles the coupon list and hides the fuel list so only one list is open at a time; it does
     * nothing while there are no coupons.
     */
    @OnClick(R.id.tv_coupon) void selectCoupon() {
        if (couponAdapter.isEmpty()) return;
        if (rvCoupon.getVisibility() != View.VISIBLE) {
            rvCoupon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_in)); //开始动画
            rvCoupon.setVisibility(View.VISIBLE);
            rvOil.setVisibility(View.GONE);
        } else {
            rvCoupon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
            rvCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order: an empty field, an amount under 20, then the balance. The balance check
     * applies only to balance payment (payType 0), comparing the discounted price in tvMoney with
     * the account balance. The order is sent only after the dialog is confirmed.
     */
    @OnClick(R.id.ensure_pay) void ensurePay() {
        double money = getNumber(etMoney.getText().toString());
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            MToast.showToast(this, R.string.gas_input);
            return;
        }
        if (money < 20) {
            MToast.showToast(this, R.string.gas_min_money);
            return;
        }

        double realMoney = getNumber(tvMoney.getText().toString());
        // Total saving, e.g. 100 entered and 90.00 shown to pay gives 10.
        double discountMoney = money - realMoney;
        if (realMoney > mBalanceMoney && payType == 0) {
            MToast.showToast(this, R.string.gas_balance);
            return;
        }
        // 0 means no coupon; it is also sent when calculatePrice decided the station discount
        // beats the coupon and cleared isCoupon.
        long couponId = 0;
        if (selectCoupon != null && isCoupon) {
            couponId = selectCoupon.couponId;
        }

        final long couponId1 = couponId;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ensure);
        builder.setMessage(R.string.gas_pay_ensure);
        builder.setNegativeButton(R.string.gas_cancel, null);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pay(money, realMoney, discountMoney, couponId1);
            }
        });
        builder.show();
    }

    /**
     * Sends the same order fields to the presenter call for the chosen channel. Any payType
     * outside 0–4 sends nothing. The pump text is read when the dialog is confirmed.
     */
    private void pay(double money, double realMoney, double discountMoney, long couponId) {
        switch (payType) {
            case 0:
                mPresenter.gasPaymentOrder(mGasId, mGasNumber, compressorGun.getText().toString(), money, realMoney, discountMoney, couponId);
                break;
            case 1:
                mPresenter.gasPayWx(mGasId, mGasNumber, compressorGun.getText().toString(), money, realMoney, discountMoney, couponId);
                break;
            case 2:
                mPresenter.gasPayAlipay(mGasId, mGasNumber, compressorGun.getText().toString(), money, realMoney, discountMoney, couponId);
                break;
            case 3:
                mPresenter.gasPayUnionPay(mGasId, mGasNumber, compressorGun.getText().toString(), money, realMoney, discountMoney, couponId);
                break;
            case 4:
                mPresenter.gasPayBestPay(mGasId, mGasNumber, compressorGun.getText().toString(), money, realMoney, discountMoney, couponId);
                break;
        }
    }

    /**
     * Opens or closes the fuel list with the same animations as the coupon list, closing the
     * coupon list when opening.
     */
    @OnClick(R.id.oil_no) void selectOil() {
        if (rvOil.getVisibility() != View.VISIBLE) {
            rvOil.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_in));
            rvOil.setVisibility(View.VISIBLE);
            rvCoupon.setVisibility(View.GONE);
        } else {
            rvOil.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
            rvOil.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.gas_confirm_order));
        mPresenter.setActivity(this);

        // Each channel whose preference flag is false or absent is hidden; balance payment is
        // always offered.
        SharedPreferences preferences = App.getMyPreferences();
        boolean aliPay = preferences.getBoolean("aliPay", false);
        boolean wxPay = preferences.getBoolean("wxPay", false);
        boolean unionPay = preferences.getBoolean("unionPay", false);
        boolean bestPay = preferences.getBoolean("bestpay", false);

        if (!aliPay) rbAlipay.setVisibility(View.GONE);
        if (!wxPay) rbWx.setVisibility(View.GONE);
        if (!unionPay) rbUnionPay.setVisibility(View.GONE);
        if (!bestPay) rbBest.setVisibility(View.GONE);

        // Turns the passed fuel grades into list items, marking the one matching the selected
        // grade.
        ArrayList<OilData> data = getIntent().getParcelableArrayListExtra("oilList");
        mGasNumber = getIntent().getStringExtra("selectGasNumber");
        if (data != null) {
            for (OilData oilData : data) {
                FiltrateData filtrateData = new FiltrateData();
                filtrateData.name = oilData.gasNum;
                if (TextUtils.equals(filtrateData.name, mGasNumber)) {
                    filtrateData.selected = true;
                }
                oilList.add(filtrateData);
            }
        }
        mGasId = getIntent().getLongExtra("mGasId", 0);
        mGasName = getIntent().getStringExtra("mGasName");
        mServiceNo = getIntent().getStringExtra("mServiceNo");
        tvNo.setText(mGasNumber);
        stationName.setText(mGasName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        rvOil.setLayoutManager(layoutManager);
        GasFiltrateAdapter adapter = new GasFiltrateAdapter();
        adapter.setListener(this);
        rvOil.setAdapter(adapter);
        adapter.setListData(oilList);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setAutoMeasureEnabled(true);
        rvCoupon.setLayoutManager(layoutManager2);
        couponAdapter = new GasCouponAdapter(this);
        rvCoupon.setAdapter(couponAdapter);
        couponAdapter.setListener(this);
        // Keeps the amount valid as it is typed. A rejected edit rewrites the text and returns
        // early. The rewrite fires this callback again, and that second pass reaches
        // calculatePrice.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field still recalculates, with amount 0, so the price display resets.
                if (TextUtils.isEmpty(s)) {
                    calculatePrice(getNumber(s), mDiscount, selectCoupon);
                    return;
                }
                // A leading "." or "0" clears the whole field, so the amount always starts with
                // 1–9.
                if (s.toString().startsWith(".") || s.toString().startsWith("0")) {
                    etMoney.setText("");
                    etMoney.setSelection("".length());
                    return;
                }
                if (s.toString().contains(".")) {
                    // Cuts extra decimals, e.g. "12.345": 6 − 1 − 2 = 3 > 2, so it becomes
                    // subSequence(0, 5) = "12.34".
                    if (s.toString().length() - 1 - s.toString().indexOf(".") > Limit) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + Limit + 1);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                        return;
                    }
                }
                if (getNumber(s) > moneyLimit) {
                    s = String.valueOf(moneyLimit);
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                    return;
                }

                calculatePrice(getNumber(s), mDiscount, selectCoupon);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rgPay.setOnCheckedChangeListener(this);

        // Balance, station discount and coupons stay zero or empty until setDiscountData receives
        // them.
        mPresenter.queryGasDiscount(mGasId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gas_pay;
    }

    @Override
    public void onFiltrateClick(FiltrateData data) {
        // Updates the grade only when it differs from the shown text; the shown text gets the
        // gas_no prefix.
        if (!TextUtils.equals(data.name, tvNo.getText())) {
            tvNo.setText(getString(R.string.gas_no) + data.name);
            mGasNumber = data.name;
            rvOil.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
            rvOil.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void setDiscountData(GasDiscount discount) {
        // A missing discount result toasts an error and closes the page.
        if (discount == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        //这个页面的上一个页面需要finish
        ActivityManager.getInstance().finishActivity(GasPayWarnActivity.class);

        mBalanceMoney = discount.balance;
        balance.setText(getString(R.string.gas_balance2) + "(¥" + CommonUtil.d2s(discount.balance) + "可用)");
        mDiscount = discount.discount;
        // The first coupon is preselected and applied through setCoupon before the list is filled.
        if (discount.coupons != null && !discount.coupons.isEmpty()) {
            Coupon2 coupon = discount.coupons.get(0);
            coupon.selected = true;
            setCoupon(coupon);
        }
        couponAdapter.setListData(discount.coupons);
    }

    /**
     * A non-null order number opens the evaluation page with the amount shown in tvMoney. Null, as
     * sent by handleOtherPayResult, opens the order list for the gas service. Either way the
     * detail page and this page are then closed.
     */
    @Override
    public void paySucceed(String orderNum) {
        if (orderNum != null) {
            Intent intent = new Intent(this, GasEvaluateActivity.class);
            intent.putExtra("mGasId", mGasId);
            intent.putExtra("mGasName", mGasName);
            intent.putExtra("mOrderNum", orderNum);
            intent.putExtra("mServiceNo", mServiceNo);
            intent.putExtra("realMoney", getNumber(tvMoney.getText().toString()));
            startActivity(intent);
        } else {
            ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_gas_station").navigation();
        }
        ActivityManager.getInstance().finishActivity(GasDetailActivity.class);
        ActivityManager.getInstance().finishActivity(GasPayActivity.class);
    }

    @Override
    public void loading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void onGasCouponClick(Coupon2 coupon) {
        rvCoupon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.perice_out));
        rvCoupon.setVisibility(View.GONE);
        setCoupon(coupon);
    }

    /**
     * Null is ignored. Type 0 shows the coupon's discount rate, and type 1 shows its amount
     * truncated to an int. The price is then recalculated with this coupon.
     */
    private void setCoupon(Coupon2 coupon) {
        if (coupon != null) {
            isCoupon = true;
            selectCoupon = coupon;
            if (coupon.couponType == 0) {
                tvCoupon.setText(CommonUtil.d2s(coupon.couponDiscount) + getString(R.string.gas_price));
            } else if (coupon.couponType == 1) {
                tvCoupon.setText(((int) coupon.couponMoney) + getString(R.string.gas_price2));
            }
            calculatePrice(getNumber(etMoney.getText().toString()), mDiscount, selectCoupon);
        }
    }

    /**
     * Station discount and coupon rate are in tenths, so 9.5 means paying 95%. pMoney and cMoney
     * are savings, not prices. With 100 entered, a station discount of 9.5 gives pMoney = 100 −
     * 9.5·100·0.1 = 5. A discount outside (0, 10) gives pMoney 0.
     */
    private void calculatePrice(double money, double discount, Coupon2 coupon) {
        double pMoney = 0, cMoney = 0;

        if (discount > 0 && discount < 10) {
            pMoney = money - discount * money * 0.1;
        }

        LogUtil.e("TAG", "pMoney -->" + pMoney);

        // isCoupon starts true on each recalculation; only the branch where the station discount
        // wins clears it.
        isCoupon = true;
        // A rate coupon (type 0) competes with the station discount. E.g. 100 with station 9.5
        // (saving 5) and coupon 9 (saving 10): the coupon wins, 90.00 is paid and the discount
        // line shows 0. If pMoney is 0, this block falls through, and the rate coupon alone is
        // applied below.
        if (coupon != null && coupon.couponType == 0) {
            cMoney = money - coupon.couponDiscount * money * 0.1;
            if (pMoney > 0) {
                // 油站折扣与折扣券只取优惠更大的一个
                money -= pMoney >= cMoney ? pMoney : cMoney;
                if (pMoney >= cMoney) {
                    payDiscount.setText("-¥" + CommonUtil.d2s(pMoney, "0.00"));
                    tvCoupon.setText(getString(R.string.gas_no_coupons));
                    isCoupon = false;
                } else {
                    payDiscount.setText("-¥0.0");
                }
                money = Math.max(0, money);
                tvMoney.setText(CommonUtil.d2s(money, "0.00"));

                // The balance option is greyed when the price exceeds the balance; it stays
                // selectable.
                if (money > mBalanceMoney) {
                    balance.setTextColor(Color.rgb(158, 158, 158));
                } else {
                    balance.setTextColor(Color.argb(168, 0, 0, 0));
                }
                return;
            }
        }

        // A cash coupon (type 1) stacks with the station discount, e.g. 100 − 5 − 10 = 85.
        if (coupon != null && coupon.couponType == 1) {
            cMoney = coupon.couponMoney;
        }

        payDiscount.setText("-¥" + CommonUtil.d2s(pMoney, "0.00"));
        // Clamped at 0 so a large cash coupon never gives a negative price.
        money = Math.max(0, money - pMoney - cMoney);
        if (money > mBalanceMoney) {
            balance.setTextColor(Color.rgb(158, 158, 158));
        } else {
            balance.setTextColor(Color.argb(168, 0, 0, 0));
        }
        tvMoney.setText(CommonUtil.d2s(money, "0.00"));
    }

    /**
     * Empty text gives 0. Unparsable text also gives 0, and it clears the amount field whichever
     * text was passed.
     */
    private double getNumber(CharSequence string) {
        if (TextUtils.isEmpty(string)) return 0;
        double number = 0;
        try {
            number = Double.parseDouble(string.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            etMoney.setText(null);
            LogUtil.e(TAG, "parse double error, string --> " + string);
        }
        return number;
    }

    /**
     * Maps the checked radio button to payType; any other id keeps the previous value.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.balance) {
            payType = 0;
        } else if (checkedId == R.id.wx) {
            payType = 1;
        } else if (checkedId == R.id.alipay) {
            payType = 2;
        } else if (checkedId == R.id.union_pay) {
            payType = 3;
        } else if (checkedId == R.id.best_pay) {
            payType = 4;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleOtherPayResult(data);//其他支付结果处理
    }

    /**
     * 处理其他支付结果
     */
    private void handleOtherPayResult(Intent data) {
        if (data == null) {
            return;
        }
        if (data.hasExtra("pay_result")) {
            String result = data.getExtras().getString("pay_result");//银联支付code
            if ("fail".equalsIgnoreCase(result)) {
                MToast.showToast(this, R.string.base_pay_fail);
            } else if ("cancel".equalsIgnoreCase(result)) {
                MToast.showToast(this, R.string.base_cancel_pay);
            } else if ("success".equalsIgnoreCase(result)) {
                MToast.showToast(this, R.string.base_pay_succeed);
                this.paySucceed(null);
            }
        } else {
            /** bestpay支付回调 */
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result) && result.contains("支付成功")) {
                MToast.showToast(this, R.string.base_pay_succeed);
                this.paySucceed(null);
            }
        }
    }
}
