// Stand-in for RongCloud's RongIMClient: only the connect callback and its error codes.
package io.rong.imlib;

public class RongIMClient {
    /**
     * RongCloud's ErrorCode has many more codes.
     */
    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }
}
