/*
 * Shows a fare breakdown taken from a Budget parcelable in the launching intent: the total, start
 * fee, mileage fee with the estimated distance, time fee with the duration split into hours and
 * minutes, and an explanation text. An optional title and number row appears only when both of
 * those extras are non-empty. Without a Budget the screen closes at once, and the exit button also
 * closes it.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.lib.utils.CommonUtil;

public class FeeDetailActivity extends GeneralActivity {

    /**
     * Intent extra keys: the Budget parcelable, plus an optional title and number shown in
     * otherView1.
     */
    public static final String BUDGET =  "budget";
    public static final String BUDGET_TITLE =  "budget_title";
    public static final String BUDGET_NUM =  "budget_num";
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
    @BindView(R2.id.other_view1)
    View otherView1;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_num)
    TextView tvNum;


    @Override
    protected void initOnCreate(Bundle savedInstanceState) {

        Budget budget = getIntent().getParcelableExtra(BUDGET);
        String budgetTitle = getIntent().getStringExtra(BUDGET_TITLE);
        String budgetNum = getIntent().getStringExtra(BUDGET_NUM);

        // Both extras must be non-empty; otherwise otherView1 keeps the visibility set in the
        // layout.
        if (!TextUtils.isEmpty(budgetTitle) && !TextUtils.isEmpty(budgetNum)){
           otherView1.setVisibility(View.VISIBLE);
            tvTitle.setText(budgetTitle);
            tvNum.setText(budgetNum);
        }

        if (budget != null) {
            // Every amount is formatted with the pattern "0.00"; only the total is shown without
            // the currency suffix.
            tvTotal.setText(CommonUtil.d2s(budget.money, "0.00"));
            tvStartFee.setText(CommonUtil.d2s(budget.startPrice, "0.00") + getString(R.string.yuan));
            mileageText.setText(getString(R.string.estimate_mileage)+"("+CommonUtil.d2s(budget.mileage, "0.00")+getString(R.string.mileage)+")");
            tvMileageFee.setText(CommonUtil.d2s(budget.mileagePrice, "0.00") + getString(R.string.yuan));

            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.estimate_time));
            builder.append("(");
            // Under 60 minutes shows minutes only; at or above 60 the time is split with /60 and
            // %60, so 125 becomes 2 hours and 5 minutes, and exactly 60 becomes 1 hour and 0
            // minutes.
            if (budget.travelTime < 60) {
                builder.append(budget.travelTime);
                builder.append(getString(R.string.minute));
            }else {
                builder.append(budget.travelTime / 60);
                builder.append(getString(R.string.hour));
                builder.append(budget.travelTime % 60);
                builder.append(getString(R.string.minute));
            }
            builder.append(")");
            timeText.setText(builder.toString());

            tvTimeFee.setText(CommonUtil.d2s(budget.travelTimePrice, "0.00") + getString(R.string.yuan));
            tvFeeExplain.setText(budget.pay_detail);

        }else {
            // With no Budget there is nothing to show, so the activity closes right away.
            finish();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_detail;
    }

    /**
     * Close button, wired by the generated binding.
     */
    @OnClick(R2.id.exit)
    void exit(){
        finish();
    }
}
