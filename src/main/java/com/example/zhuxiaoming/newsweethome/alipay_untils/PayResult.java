/*
 * Copies the three known entries of an Alipay payment result map into fields; other keys are
 * ignored, and a null map leaves all three fields null.
 */
package com.example.zhuxiaoming.newsweethome.alipay_untils;

import java.util.Map;

/**
 * The result map of Alipay PayTask.payV2. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
