/*
 * Starts a WeChat payment from order fields sent by the server and reports the result through the
 * app's event bus, not through a return value or a callback. Each pay call creates and registers
 * an IWXAPI for the order's app id. It then passes the activity's intent to handleIntent with a
 * handler that posts the event. Last, it sends a PayReq built field by field from the order.
 */
package com.drasavel.time.auth;

import android.app.Activity;

import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.drasavel.time.entity.PayParamsEntity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay. Like PayHelper for Alipay, the outcome arrives only as EventMessage 2 (paid) or 3
 * (anything else).
 */
public class PayManager {

    /**
     * Created lazily on the first getInstance call and never cleared afterwards.
     */
    private static PayManager instance;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void pay(Activity activity, PayParamsEntity params) {
        PayParamsEntity.OrderBean order = params.getOrder();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, order.getAppid());
        api.registerApp(order.getAppid());
        api.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // errCode 0 means success; every other code, including a user cancel, posts 3.
                EventBusHelper.post(new EventMessage(resp.errCode == 0 ? 2 : 3));
            }
        });
        // Every field is copied as the order gives it, including the sign; nothing is signed on
        // the device.
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        api.sendReq(req);
    }
}
