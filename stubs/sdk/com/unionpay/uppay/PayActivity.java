// Stand-in for the UnionPay plugin's pay screen: it closes at once with extra "pay_result" =
// "cancel" (unpaid) unless a test sets nextResult ("success" or "fail") before paying; used once.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    public static String nextResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", nextResult));
        nextResult = "cancel";
        finish();
    }
}
