/*
 * Builds every HTTP call the same way. The caller's absolute url is parsed, cut to path and query,
 * and re-rooted on server(). OkGo then sends it with the caller's tag and params and the token
 * header, and hands the parsed reply to the JsonCallback.
 */
package com.drasavel.time.http;

import android.content.Context;

import com.commonlibrary.http.callback.JsonCallback;
import com.drasavel.time.auth.UserSession;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.HttpUrl;

/**
 * Sends every call to the one backend: the url's host is replaced by the server named by the
 * system property backend.url (default http://127.0.0.1:8080); only its path and query are kept.
 * Each call carries the header token with the stored user token.
 */
public class RequestHelper {

    public static String server() {
        return System.getProperty("backend.url", "http://127.0.0.1:8080");
    }

    /**
     * The tag lets a screen cancel all its pending calls as a group; the activities here pass
     * context.hashCode().
     */
    public static <T> void get(Context context, String url, Object tag, HttpParams params, JsonCallback<T> callback) {
        OkGo.<T>get(target(url)).tag(tag).params(params).headers("token", UserSession.getToken()).execute(callback);
    }

    public static <T> void post(Context context, String url, Object tag, HttpParams params, JsonCallback<T> callback) {
        OkGo.<T>post(target(url)).tag(tag).params(params).headers("token", UserSession.getToken()).execute(callback);
    }

    private static String target(String url) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not a well-formed http
        // or https url, so callers must pass a full url. Example: a url whose path and query are
        // /a/b?x=1 becomes server() + "/a/b?x=1". With no query, no ? is added.
        HttpUrl parsed = HttpUrl.get(url);
        String query = parsed.encodedQuery();
        return server() + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }
}
