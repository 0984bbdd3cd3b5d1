/*
 * Shows an already reviewed gas order in read-only form. GasOrderAdapter passes the order as a
 * JSON string under the "gasOrder" intent extra, and it is parsed here into a GasOrder. The
 * order's station name, paid amount, review score and review text then fill the bound views. If
 * parsing yields null, a data-error toast is shown and the activity finishes before any view is
 * filled.
 */
package com.garvoza.client.gasstation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.R2;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

/**
 * 评论查看
 */
public class GasReviewActivity extends GeneralActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_station_name)
    TextView stationName;
    @BindView(R2.id.pay_money)
    TextView payMoney;
    @BindView(R2.id.star)
    RatingBar starBar;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gas_review;
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.gas_confirm_order));

        Intent intent = getIntent();
        GasOrder gasOrder = GsonUtil.parseJson(intent.getStringExtra("gasOrder"), GasOrder.class);
        if (gasOrder == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            // finish() does not end this method, so without this return the null order would be
            // dereferenced on the lines below.
            return;
        }
        stationName.setText(gasOrder.gsName);
        // The paid amount is formatted with the pattern "0.00".
        payMoney.setText(CommonUtil.d2s(gasOrder.realMoney, "0.00"));
        // The score is cast to float because setStarMark takes a float.
        starBar.setStarMark((float) CommonUtil.df(gasOrder.reviewScore, 2));
        tvRemark.setText(gasOrder.reviewContent);
    }
}
