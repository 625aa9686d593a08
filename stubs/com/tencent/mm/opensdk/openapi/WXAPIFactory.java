// Stand-in for the WeChat SDK's WXAPIFactory. WeChat can't be reached from this build, so no money
// moves: every PayReq is answered with a PayResp whose errCode is -2 (not paid), unless a test has
// called setAnswer. The answer goes, on the main looper, to the handler last given to
// handleIntent (by any IWXAPI); when none was given yet it waits for the next handleIntent call.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static volatile int answer = -2;
    private static IWXAPIEventHandler eventHandler;
    private static BaseResp pending;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /** Test-only: the errCode the next PayReq is answered with (0 = paid). */
    public static void setAnswer(int errCode) {
        answer = errCode;
    }

    private static synchronized void deliver() {
        if (eventHandler == null || pending == null) {
            return;
        }
        final IWXAPIEventHandler target = eventHandler;
        final BaseResp resp = pending;
        pending = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onResp(resp);
            }
        });
    }

    private static class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = answer;
            resp.prepayId = ((PayReq) req).prepayId;
            resp.transaction = req.transaction;
            synchronized (WXAPIFactory.class) {
                pending = resp;
            }
            deliver();
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            synchronized (WXAPIFactory.class) {
                eventHandler = handler;
            }
            deliver();
            return true;
        }
    }
}
