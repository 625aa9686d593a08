/*
 * Keeps one shared Activity and one platform choice. On setAuthListener it asks Umeng's UMShareAPI
 * for that platform's user info and forwards Umeng's callbacks to a ThirdPartyAuthListener.
 * setActivity must be called first, because the Umeng call uses the stored activity. Both stored
 * values stay for later calls until they are replaced.
 */
package com.drasavel.time.auth;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * QQ, WeChat or Weibo sign-in through Umeng. setActivity names the screen, setPlatform the
 * platform (QQ unless set); setAuthListener starts the sign-in and reports its outcome to that
 * listener.
 */
public class ThirdPartyAuthManager {

    private static ThirdPartyAuthManager instance;
    /**
     * Holds the last activity passed in, even after that screen has closed, until setActivity
     * replaces it.
     */
    private Activity activity;
    /**
     * Stays QQ until setPlatform changes it; the last choice carries over to later sign-ins
     * because the instance is shared.
     */
    private SHARE_MEDIA platform = SHARE_MEDIA.QQ;

    public static ThirdPartyAuthManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyAuthManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /**
     * Despite the name, this starts the request, and every call issues a new one.
     */
    public void setAuthListener(final ThirdPartyAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // onAuthFinish runs before onAuthSuccess here but after error and cancel, so work
                // done in onAuthFinish is always done before the data arrives.
                listener.onAuthFinish();
                // data is the user info map exactly as Umeng passes it.
                listener.onAuthSuccess(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onAuthError();
                listener.onAuthFinish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onAuthCancel();
                listener.onAuthFinish();
            }
        });
    }

    /**
     * onAuthError: the sign-in failed; onAuthCancel: it was cancelled; onAuthFinish: it is over
     * (called before onAuthSuccess and after the other two).
     */
    public interface ThirdPartyAuthListener {

        void onAuthSuccess(SHARE_MEDIA platform, Map<String, String> data);

        void onAuthError();

        void onAuthCancel();

        void onAuthFinish();
    }
}
