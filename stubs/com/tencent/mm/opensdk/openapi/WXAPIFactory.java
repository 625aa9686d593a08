// Stand-in for the WeChat SDK's WXAPIFactory. WeChat can't be reached from this build, so no money
// moves: every PayReq is answered with a PayResp whose errCode is -2 (not paid), unless a test has
// called setAnswer. The answer goes, on the main looper, to the handler the same IWXAPI was given
// in handleIntent (the app calls handleIntent before sendReq).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static volatile int answer = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /** Test-only: the errCode the next PayReq is answered with (0 = paid). */
    public static void setAnswer(int errCode) {
        answer = errCode;
    }

    private static class StandInApi implements IWXAPI {
        private IWXAPIEventHandler eventHandler;

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            final PayResp resp = new PayResp();
            resp.errCode = answer;
            final IWXAPIEventHandler target = eventHandler;
            // Nothing opens WeChat in this stub: the answer goes straight to the handler last
            // passed to handleIntent, whereas WeChat answers by starting the app's
            // wxapi.WXPayEntryActivity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onResp(resp);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            eventHandler = handler;
            return true;
        }
    }
}
