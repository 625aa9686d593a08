// Stand-in for the Alipay SDK's PayTask. Alipay can't be reached from this build, so no money
// moves: pay() answers at once with a result string in Alipay's
// resultStatus={...};memo={...};result={...} form whose status is 6001 (payment not made), unless a
// test has called setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String answer = "6001";

    /**
     * The activity is ignored here, unlike the SDK, which uses it to show Alipay's payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Test-only: the resultStatus the next pay() calls answer with ("9000" = paid). */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = answer;
        String memo = "9000".equals(status) ? "" : "未支付";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
