// Stand-in for the Alipay Android SDK, written for this project; not the library itself.
package com.alipay.sdk.app;

import android.app.Activity;

/** Payment is billing: without the Alipay app nothing is paid, so the flow answers cancelled. */
public class PayTask {
    static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static volatile String result = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Runs the pay flow for orderInfo and returns its result string (resultStatus={...};memo={...};result={...}). */
    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }

    /**
     * Test hook, for code among the tests only: the result every later pay() returns, for example
     * "resultStatus={9000};memo={};result={...}" for paid; null restores the cancelled default.
     */
    public static void setResultForTests(String payResult) {
        result = payResult == null ? CANCELLED : payResult;
    }
}
