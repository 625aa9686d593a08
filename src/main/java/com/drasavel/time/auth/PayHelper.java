/*
 * Runs an Alipay payment off the calling thread and reports the outcome as an app-wide event
 * instead of a return value. pay2 hands the order string to the SDK's PayTask on a new thread and
 * parses the raw result with the inner PayResult class. It then posts EventMessage 2 when the
 * status equals "9000" and EventMessage 3 for any other status, including a missing one.
 */
package com.drasavel.time.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.drasavel.time.R;
import com.drasavel.time.base.App;

public class PayHelper {
    private static PayHelper instance;

    private PayHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; it holds no
     * payment state, so overlapping pay2 calls do not interfere here.
     */
    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public void pay2(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                PayResult payResult = new PayResult(result);
                // An empty raw result, or one with no status entry, leaves resultStatus null;
                // TextUtils.equals then returns false and event 3 is posted.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功事件
                    EventBusHelper.post(new EventMessage(2));
                } else {
                    // 支付失败事件
                    EventBusHelper.post(new EventMessage(3));
                }
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        // PayTask.pay waits until the payment flow ends, so it runs on this new thread rather than
        // blocking the caller's thread.
        payThread.start();
    }

    private class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(String rawResult) {

            // Null or empty input leaves all three fields null.
            if (TextUtils.isEmpty(rawResult))
                return;

            // Entries are separated by ';'. Each entry is tested against all three keys with no
            // else, so one entry can fill several fields, and a later match overwrites an earlier
            // one.
            String[] resultParams = rawResult.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith(App.getContext().getString(R.string.string_result_status))) {
                    resultStatus = gatValue(resultParam, App.getContext().getString(R.string.string_result_status));
                }
                if (resultParam.startsWith(App.getContext().getString(R.string.string_result))) {
                    result = gatValue(resultParam, App.getContext().getString(R.string.string_result));
                }
                if (resultParam.startsWith(App.getContext().getString(R.string.string_memo))) {
                    memo = gatValue(resultParam, App.getContext().getString(R.string.string_memo));
                }
            }
        }

        @Override
        public String toString() {
            return String.format("resultStatus={%s};memo={%s};result={%s}", resultStatus, memo, result);
        }

        private String gatValue(String content, String key) {
            String prefix = key + "={";
            // Takes the text after the first key + "={" and before the last "}": for key k and
            // content k={abc}, the value starts at index 3 and ends at index 6, giving abc.
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }

    }
}
