/*
 * Static login helpers over the PrefStore singleton, which is always opened with the application
 * context. A user counts as logged in exactly when the stored token is non-empty. So logout resets
 * the token to "" and the id to 0, leaving the IM token written by saveLoginWithPhone in place.
 */
package com.drasavel.time.auth;

import android.content.Context;
import android.text.TextUtils;

import com.commonlibrary.util.ActivityLauncher;
import com.drasavel.time.base.App;
import com.drasavel.time.ui.user.LoginActivity;

public class UserSession {
    public static void saveLogin(String userToken, int uid) {
        PrefStore.getInstance(App.getContext()).setUserToken(userToken);
        PrefStore.getInstance(App.getContext()).setUserId(uid);
    }

    public static void saveLoginWithPhone(String userToken, int uid, String imToken) {
        PrefStore.getInstance(App.getContext()).setUserToken(userToken);
        PrefStore.getInstance(App.getContext()).setUserId(uid);
        PrefStore.getInstance(App.getContext()).setImToken(imToken);
    }

    public static boolean isLoggedIn() {
        String token = PrefStore.getInstance(App.getContext()).getUserToken();
        return !TextUtils.isEmpty(token);
    }

    /**
     * When no token is stored, this opens LoginActivity and returns false, so the caller can stop
     * the action it was guarding.
     */
    public static boolean checkLogin(Context context) {
        boolean isLoggedIn = !TextUtils.isEmpty(PrefStore.getInstance(App.getContext()).getUserToken());
        if (!isLoggedIn) {
            ActivityLauncher.launch(context, new android.content.Intent(context, LoginActivity.class));
        }
        return isLoggedIn;
    }

    public static String getToken() {
        return PrefStore.getInstance(App.getContext()).getUserToken();
    }

    public static int getUserId() {
        return PrefStore.getInstance(App.getContext()).getUserId();
    }

    public static void logout() {
        PrefStore.getInstance(App.getContext()).setUserToken("");
        PrefStore.getInstance(App.getContext()).setUserId(0);
    }
}
