/*
 * Keeps login, splash-ad, member and IM values in one private SharedPreferences file through a
 * single shared instance. Every setter writes its key through one editor created in the
 * constructor and reused. The user, splash, member and IM token setters call commit, while the
 * last-message, time and unread-count setters call apply. Each getter reads its key with a fixed
 * default: "" for strings, 0 for numbers, and null for the stored BaseConfigEntity when nothing
 * was saved.
 */
package com.drasavel.time.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasavel.time.entity.BaseConfigEntity;

public class PrefStore {

    private static PrefStore instance;
    /**
     * This is the only file name used, and MODE_PRIVATE keeps it readable only by this app.
     */
    private static final String prefsFileName = "yxsoftsp.info";
    private static final String splashAdLocalPath = "SPLASHAD_LOCALPATH";
    private static final String userToken = "USER_TOKEN";
    private static final String userId = "USER_ID";
    private static final String userPhone = "USER_PHONE";
    private static final String imToken = "IM_TOKEN";
    private static final String imKefu = "IM_KEFU";
    private static final String imLastMsg = "IM_LAST_MSG";
    private static final String imLastMsgTime = "IM_LAST_MSG_TIME";
    private static final String imMsgUnreadCount = "IM_MSG_UNREAD_COUNT";
    private static final String memberKey = "member";

    private SharedPreferences prefs;
    /**
     * One editor is shared by every setter, so anything put but not yet written is flushed by
     * whichever commit or apply runs next.
     */
    private SharedPreferences.Editor editor;
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    private PrefStore(Context ctx) {
        prefs = ctx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked lazy creation: only the first caller's context opens the file, and contexts
     * passed later are ignored.
     */
    public static PrefStore getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null)
                    instance = new PrefStore(ctx);
            }
        }
        return instance;
    }

    
    public void setSplashAdPath(String splashAdPath)
    {
        this.editor.putString(PrefStore.splashAdLocalPath, splashAdPath);
        // commit writes synchronously before returning; its boolean result is ignored.
        this.editor.commit();
    }
    
    public String getSplashAdPath()
    {
        return this.prefs.getString(PrefStore.splashAdLocalPath, "");
    }
    
    public void setUserToken(String token) {
        this.editor.putString(userToken, token);
        this.editor.commit();
    }

    public String getUserToken() {
        return this.prefs.getString(userToken, "");
    }

    public void setUserId(int userID) {
        this.editor.putInt(userId, userID);
        this.editor.commit();
    }

    public int getUserId() {
        // 0 stands for "no user id stored"; UserSession.logout writes 0 back.
        return this.prefs.getInt(userId, 0);
    }

    public String getMember()
    {
        return this.prefs.getString(memberKey, "");
    }

    public void saveMemberValue(String value)
    {
        this.editor.putString(memberKey, value);
        this.editor.commit();
    }

    public String getUserPhone() {
        return this.prefs.getString(userPhone, "");
    }

    public void setUserPhone(String userPhoneNumber) {
        this.editor.putString(userPhone, userPhoneNumber);
        this.editor.commit();
    }

    public void setImKefu(BaseConfigEntity baseConfigEntity) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The string stored here is read back through gson.fromJson in getImKefu; keep the two calls in
        // step.
        String imKefuInfo = gson.toJson(baseConfigEntity);
        this.editor.putString(imKefu, imKefuInfo);
        this.editor.commit();
    }

    public BaseConfigEntity getImKefu() {
        String imKefuInfo = this.prefs.getString(imKefu, "");
        // With nothing saved, the default "" reaches Gson, which returns null for empty input, so
        // callers must check for null.
        return gson.fromJson(imKefuInfo, BaseConfigEntity.class);
    }

    public void setImToken(String userIMToken) {
        this.editor.putString(imToken, userIMToken);
        this.editor.commit();
    }

    public String getImToken() {
        return this.prefs.getString(imToken, "");
    }

    public void setImLastMsg(String imMsg) {
        this.editor.putString(imLastMsg, imMsg);
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate read sees the new value.
        this.editor.apply();
    }

    public String getImLastMsg() {
        return this.prefs.getString(imLastMsg, "");
    }

    public void setImLastMsgTime(long time) {
        this.editor.putLong(imLastMsgTime, time);
        this.editor.apply();
    }

    public long getImLastMsgTime() {
        return this.prefs.getLong(imLastMsgTime, 0);
    }

    public void setImMsgUnreadCount(int unreadCount) {
        this.editor.putInt(imMsgUnreadCount, unreadCount);
        this.editor.apply();
    }

    public int getImMsgUnreadCount() {
        return this.prefs.getInt(imMsgUnreadCount, 0);
    }
}
