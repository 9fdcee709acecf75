// Stand-in for the Alipay SDK's PayTask: billing can't be had; it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001 (not paid), whatever the order. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
