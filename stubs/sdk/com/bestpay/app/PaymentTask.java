// Stand-in for the BestPay SDK's PaymentTask: pay opens BestPay's pay screen (PayActivity, a
// stand-in too) for a result, request code 1000.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class PaymentTask {

    private final Activity mActivity;

    public PaymentTask(Activity activity) {
        mActivity = activity;
    }

    public void pay(String orderInfo, String license) {
        mActivity.startActivityForResult(new Intent(mActivity, PayActivity.class).putExtra("order", orderInfo), 1000);
    }
}
