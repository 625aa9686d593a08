// Stand-in for RongCloud IMKit's RongIM. The RongCloud service can't be reached from this build:
// connect() accepts any non-empty token (onSuccess on the main looper with a user id made from the
// token; an empty token gets onError), and startCustomerServiceChat opens no chat screen: it
// records the conversation (getLastConversation) and shows its title in a Toast.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static String currentUserId;
    private static Conversation lastConversation;

    public static void init(Context context, String appKey) {
        // The app key is ignored in this stub, whereas IMKit uses it to set up its link to the
        // RongCloud service.
        RongExtensionManager manager = RongExtensionManager.getInstance();
        if (manager.getExtensionModules().isEmpty()) {
            manager.registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onError(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                    return;
                }
                currentUserId = "im-" + Integer.toHexString(token.hashCode());
                callback.onSuccess(currentUserId);
            }
        });
    }

    public static Conversation getLastConversation() {
        return lastConversation;
    }

    /** The user id of the current connection, or null when not connected. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        // This does the same as logout in this stub, whereas in IMKit disconnect keeps push
        // messages arriving and logout stops them.
        currentUserId = null;
    }

    public void logout() {
        currentUserId = null;
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        lastConversation = new Conversation(Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId);
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    }
}
