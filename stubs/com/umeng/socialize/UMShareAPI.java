// Stand-in for Umeng's UMShareAPI, for third-party sign-in. QQ, WeChat and Weibo sign-in can't be
// had in this build, so every platform counts as installed and getPlatformInfo answers at once,
// on the main looper, with onStart and then onComplete carrying made-up credentials:
// "openid" and "uid" = "stand-in-<platform>-<an id fixed for this process>", "access_token" = a
// fresh random value. This lets the app's own sign-in call to its backend
// (/api/third_login/oauthUserLogin) run.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final String PROCESS_ID = UUID.randomUUID().toString().substring(0, 8);
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Always true in this stub, whereas Umeng checks whether the platform's app is on the
        // device.
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String openid = "stand-in-" + platform.name().toLowerCase() + "-" + PROCESS_ID;
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("access_token", UUID.randomUUID().toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * This does nothing in this stub, whereas Umeng needs this call to pass sign-in and share
     * results from the platform's app back to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
