/*
 * Shows a payment-method picker in an AlertDialog, configured through its Builder. The Builder
 * collects the amount, which method rows are visible, whether an outside touch cancels, and the
 * listener. The create method passes all of these to the private constructor, which inflates the
 * layout and applies them. Pressing the pay button dismisses the dialog and then turns the checked
 * radio id into one of the TYPE_ constants passed to toPay.
 */
package com.garvoza.client.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.lib.utils.CommonUtil;

/**
 * 其他支付
 */
public class PayDialog implements View.OnClickListener {
    /**
     * Values 1 to 6 are handed to OnPayClickListener.toPay. onClick is the only place that maps
     * the layout ids to them.
     */
    public static final int TYPE_WX = 1;    //微信支付
    public static final int TYPE_ALIPAY = 2;    //支付宝支付
    public static final int TYPE_SIGN = 3;    //签单支付
    public static final int TYPE_BALANCE = 4;   //余额支付
    public static final int TYPE_UNION = 5; //银联支付
    public static final int TYPE_BEST = 6; //最优推荐

    private AlertDialog mDialog;
    private OnPayClickListener mListener;
    /**
     * Stays null when the constructor gets a null builder, and then onClick returns before reading
     * a choice.
     */
    private RadioGroup mRG;

    /**
     * Builder.create is the only caller in this class and passes itself. With a null builder, the
     * dialog shell is created but nothing is configured.
     */
    @SuppressLint("InflateParams")
    private PayDialog(Context cxt, Builder builder) {
        View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_pay, null);
        mDialog = new AlertDialog.Builder(cxt, R.style.CommonDialog)
                .setView(view)
                .create();

        if (builder == null) {
            return;
        }

        mListener = builder.listener;


        mDialog.setCanceledOnTouchOutside(builder.cancelOutside);
        ((TextView) view.findViewById(R.id.pay_money)).setText(CommonUtil.d2s(builder.payMoney, "0.00"));

        mRG = view.findViewById(R.id.rg_pay);
        // Only the pay button is wired to this listener, so onClick runs only when pay is pressed.
        view.findViewById(R.id.pay_now).setOnClickListener(this);

        View wxPayView = view.findViewById(R.id.wx_pay);
        View aliPayView = view.findViewById(R.id.alipay_pay);
        View signPayView = view.findViewById(R.id.pay_sign);
        View balancePayView = view.findViewById(R.id.balance_pay);
        View unionPayView = view.findViewById(R.id.union_pay);
        View bestPayView = view.findViewById(R.id.best_pay);

        // Every flag defaults to false, so a Builder with no method setters shows no rows. A GONE
        // row takes no space in the layout.
        setVisibility(wxPayView, builder.wxPay);
        setVisibility(aliPayView, builder.aliPay);
        setVisibility(signPayView, builder.overdraw);
        setVisibility(balancePayView, builder.balance);
        setVisibility(unionPayView, builder.union);
        setVisibility(bestPayView, builder.best);
    }

    /**
     * The null check lets a layout that lacks one of these ids still open without an error.
     */
    private void setVisibility(View v, boolean visibility) {
        if (v != null) {
            v.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The isShowing guard makes repeated show calls harmless, and dismiss below uses the same
     * guard.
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

    /**
     * The dialog closes before anything else, so it closes even when nothing is chosen. If no
     * button is checked, getCheckedRadioButtonId returns -1, which matches no branch, so toPay is
     * not called.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (mRG == null || mListener == null) {
            return;
        }

        int checkId = mRG.getCheckedRadioButtonId();

        if (checkId == R.id.wx_pay) {
            mListener.toPay(TYPE_WX);
        } else if (checkId == R.id.alipay_pay) {
            mListener.toPay(TYPE_ALIPAY);
        } else if (checkId == R.id.balance_pay) {
            mListener.toPay(TYPE_BALANCE);
        } else if (checkId == R.id.pay_sign) {
            mListener.toPay(TYPE_SIGN);
        } else if (checkId == R.id.union_pay) {
            mListener.toPay(TYPE_UNION);
        } else if (checkId == R.id.best_pay) {
            mListener.toPay(TYPE_BEST);
        }
    }


    /**
     * Each setter returns the Builder, so calls can be chained. Every create call builds a new,
     * separate dialog from the current settings.
     */
    public static class Builder {
        private Context context;
        /**
         * Left at 0 unless setPayMoney is called.
         */
        private double payMoney;
        private boolean wxPay;  //微信支付
        private boolean aliPay; //支付宝支付
        private boolean overdraw; //签单支付
        private boolean balance; //余额支付
        private boolean cancelOutside = true; //默认点击外部取消弹出框
        private OnPayClickListener listener;
        private boolean union;//银联支付
        private boolean best;//最优推荐

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPayMoney(double payMoney) {
            this.payMoney = payMoney;
            return this;
        }

        public Builder setCancelOutside(boolean cancel) {
            this.cancelOutside = cancel;
            return this;
        }

        public Builder setWxPay(boolean wxPay) {
            this.wxPay = wxPay;
            return this;
        }

        public Builder setAliPay(boolean aliPay) {
            this.aliPay = aliPay;
            return this;
        }

        public Builder setOverdraw(boolean overdraw) {
            this.overdraw = overdraw;
            return this;
        }

        public Builder setBalance(boolean balance) {
            this.balance = balance;
            return this;
        }

        public Builder setUnion(boolean union) {
            this.union = union;
            return this;
        }

        public Builder setBest(boolean best) {
            this.best = best;
            return this;
        }

        public Builder setPayClickListener(OnPayClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PayDialog create() {
            return new PayDialog(context, this);
        }
    }

    /**
     * Called at most once per press of the pay button, after the dialog has already been
     * dismissed.
     */
    public interface OnPayClickListener {
        /**
         * @param payType 支付类型，见 {@link PayDialog#TYPE_WX} 等
         */
        void toPay(int payType);
    }
}
