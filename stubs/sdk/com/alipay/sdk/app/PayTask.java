// Stand-in for the Alipay SDK's PayTask (and the Alipay app behind it). payV2 answers with
// resultStatus "6001" (user cancelled, so unpaid) unless a test sets nextResultStatus (e.g. "9000")
// before paying; it is used once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "9000".equals(nextResultStatus) ? orderInfo : "");
        result.put("memo", "");
        nextResultStatus = "6001";
        return result;
    }
}
