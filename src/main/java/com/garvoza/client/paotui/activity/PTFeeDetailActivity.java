/*
 * Shows an errand estimate's fee breakdown from intent extras. The Budget parcel gives the start,
 * mileage, time and weight fees and the explanation text. The extra double is added to the
 * budget's total and also shown as its own line. Without a Budget the screen closes at once.
 */
package com.garvoza.client.paotui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;

/**
 * Fee breakdown of an errand estimate: the Budget under "budget" plus the goods and reward money
 * under "goods_thanks_money". The value (protection) fee keeps the layout's text, as no estimate
 * carries one.
 */
public class PTFeeDetailActivity extends GeneralActivity {

    @BindView(R2.id.total)
    TextView tvTotal;
    @BindView(R2.id.start_fee)
    TextView tvStartFee;
    @BindView(R2.id.mileage_text)
    TextView mileageText;
    @BindView(R2.id.mileage_fee)
    TextView tvMileageFee;
    @BindView(R2.id.time_text)
    TextView timeText;
    @BindView(R2.id.time_fee)
    TextView tvTimeFee;
    @BindView(R2.id.fee_explain)
    TextView tvFeeExplain;
    @BindView(R2.id.tv_money1)
    TextView tvGoodsThanks;
    @BindView(R2.id.tv_value)
    TextView tvValue;
    @BindView(R2.id.tv_weight)
    TextView tvWeight;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        Budget budget = getIntent().getParcelableExtra("budget");
        if (budget == null) {
            finish();
            return;
        }
        // Defaults to 0, in which case the total is just the budget's money.
        double others = getIntent().getDoubleExtra("goods_thanks_money", 0);
        String yuan = getString(R.string.yuan);
        // Example: money of 18.5 plus 6 gives 24.5, formatted with the pattern 0.00. Unlike the
        // other amounts, the total gets no currency suffix.
        tvTotal.setText(CommonUtil.d2s(budget.money + others, "0.00"));
        tvStartFee.setText(CommonUtil.d2s(budget.startPrice, "0.00") + yuan);
        // pt_mileage is a format string that receives the distance already formatted as text.
        mileageText.setText(getString(R.string.pt_mileage, CommonUtil.d2s(budget.mileage, "0.00")));
        tvMileageFee.setText(CommonUtil.d2s(budget.mileagePrice, "0.00") + yuan);
        // travelTime goes into pt_time as it is, without number formatting.
        timeText.setText(getString(R.string.pt_time, budget.travelTime));
        tvTimeFee.setText(CommonUtil.d2s(budget.travelTimePrice, "0.00") + yuan);
        tvFeeExplain.setText(budget.pay_detail);
        tvGoodsThanks.setText(CommonUtil.d2s(others, "0.00") + yuan);
        tvWeight.setText(CommonUtil.d2s(budget.weightPrice, "0.00") + yuan);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pt_activity_fee_detail;
    }

    @OnClick(R2.id.exit)
    void exit() {
        finish();
    }
}
