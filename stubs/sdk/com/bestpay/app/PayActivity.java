// Stand-in for BestPay's pay screen: it closes at once, cancelled (extra "result" = "支付取消",
// unpaid), unless a test sets nextPaid before paying (then RESULT_OK, "支付成功"); used once.
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static boolean nextPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(nextPaid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("result", nextPaid ? "支付成功" : "支付取消"));
        nextPaid = false;
        finish();
    }
}
