/*
 * Builds a fee breakdown dialog for one errand order from the pt_layout_fee layout, filling each
 * line item plus a derived total and prepaid amount. The constructor does all the setup, while
 * show and dismiss only toggle visibility.
 */
package com.garvoza.client.paotui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.entry.PTOrder;

/**
 * 显示费用详情，Dialog方式
 */
public class PTFeeDialog {

    /**
     * Created before the null check on order, so show and dismiss work even when order is null.
     */
    private AlertDialog mDialog;

    @SuppressLint("InflateParams")
    public PTFeeDialog(Context context, PTOrder order) {
        View view = LayoutInflater.from(context).inflate(R.layout.pt_layout_fee, null);
        mDialog = new AlertDialog.Builder(context, R.style.CommonDialog)
                .setView(view)
                .create();
        mDialog.setCanceledOnTouchOutside(true);

        // With a null order the layout shows unfilled and the close button gets no listener, so
        // tapping outside is the only way to dismiss it.
        if (order == null) {
            return;
        }

        TextView tvTotal = (TextView) view.findViewById(R.id.tv_total);
        TextView tvService = (TextView) view.findViewById(R.id.tv_service);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
        TextView tvGoodsCash = (TextView) view.findViewById(R.id.tv_goodcash);
        TextView tvPrepay = (TextView) view.findViewById(R.id.tv_prepay);
        TextView tvThanksCash = (TextView) view.findViewById(R.id.tv_thanksCash);
        TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
        TextView tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);

        // The coupon is not subtracted from the total. Example: service 10, thanks 2, goods 0,
        // protect 1 and weight 3 give 16; if ifPayed is set with coupon 5, prepay is 11, otherwise
        // 0.
        double totalMoney = order.shouldPay + order.thanksCash + order.goodsCash + order.protectPrice + order.weightPrice;
        double prepay = 0;//预付款
        if (order.ifPayed) {
            prepay = totalMoney - order.couponMoney;
        }

        // Every amount is formatted through CommonUtil.d2s with the pattern 0.00, followed by the
        // 元 suffix.
        tvTotal.setText(CommonUtil.d2s(totalMoney, "0.00") + "元");
        tvService.setText(CommonUtil.d2s(order.shouldPay, "0.00") + "元");
        tvValue.setText(CommonUtil.d2s(order.protectPrice, "0.00") + "元");
        tvGoodsCash.setText(CommonUtil.d2s(order.goodsCash, "0.00") + "元");
        tvPrepay.setText(CommonUtil.d2s(prepay, "0.00") + "元");
        tvThanksCash.setText(CommonUtil.d2s(order.thanksCash, "0.00") + "元");
        tvWeight.setText(CommonUtil.d2s(order.weightPrice, "0.00") + "元");
        tvCoupon.setText(CommonUtil.d2s(order.couponMoney, "0.00") + "元");

        view.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The isShowing guards keep repeated show or dismiss calls from acting twice.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
