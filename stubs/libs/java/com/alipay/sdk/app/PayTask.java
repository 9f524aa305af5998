// Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service that cannot be reached
// here: payV2 answers unpaid, as when the user cancels (resultStatus "6001", result "",
// memo "用户取消"). Only test code may call setPaidForTests(true) to have it answer paid
// (resultStatus "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid ("9000"), false (the default) unpaid ("6001"). */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("memo", "处理成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
