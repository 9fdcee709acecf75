// Stand-in for the Alipay SDK's PayTask: billing can't be had; it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001 (not paid) with memo 支付未完成, whatever the order. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("memo", "支付未完成");
        answer.put("result", "");
        return answer;
    }
}
