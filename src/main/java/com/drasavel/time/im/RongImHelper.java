/*
 * Wraps the Rong IM SDK. init must run once before the others: it sets up RongIM with APP_KEY and
 * registers PluginExtensionModule with the extension manager. connect then signs in with the IM
 * token saved in PrefStore. disconnectOrLogout ends the session, and startCustomerService opens a
 * support chat named with the stored phone.
 */
package com.drasavel.time.im;

import android.content.Context;

import com.drasavel.time.auth.PrefStore;
import com.drasavel.time.f.plugin.PluginExtensionModule;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

public class RongImHelper {

    private static final String APP_KEY = "time-im-app-key";

    public interface ConnectListener {
        void onConnected();
    }

    public static void init(Context context) {
        RongIM.init(context, APP_KEY);
        RongExtensionManager.getInstance().registerExtensionModule(new PluginExtensionModule());
    }

    /**
     * Connects with the stored IM token; the listener hears only of success.
     */
    public static void connect(Context context, final ConnectListener listener) {
        // The token is read from PrefStore at call time, so a fresh login must save its IM token
        // before calling connect.
        RongIM.connect(PrefStore.getInstance(context).getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                listener.onConnected();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
    }

    /**
     * Goes through RongIM.getInstance(), so init must already have run.
     */
    public static void disconnectOrLogout(boolean logout) {
        if (logout) {
            RongIM.getInstance().logout();
        } else {
            RongIM.getInstance().disconnect();
        }
    }

    /**
     * The support peer sees the phone saved in PrefStore as the nickname. id selects the service
     * account, and the chat title is a fixed string.
     */
    public static void startCustomerService(Context context, String id) {
        CSCustomServiceInfo info = new CSCustomServiceInfo.Builder()
                .nickName(PrefStore.getInstance(context).getUserPhone()).build();
        RongIM.getInstance().startCustomerServiceChat(context, id, "客服", info);
    }
}
