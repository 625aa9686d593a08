// Stand-in for OkGo (com.lzy.okgo.request.base.Request): builds one call, runs it on OkHttp's dispatcher
// and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T> {
    protected final String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(HttpParams params) {
        if (params != null) {
            // In this stub the given object replaces any params set so far, whereas OkGo merges
            // the given params into the ones the request already holds.
            this.params = params;
        }
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** The method, url and body of this request. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverError(main, callback, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    final T body = callback.convertResponse(raw);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.of(body));
                        }
                    });
                } catch (Throwable e) {
                    if (!call.isCanceled()) {
                        deliverError(main, callback, e);
                    }
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliverError(Handler main, final Callback<T> callback, final Throwable e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.of(callback.errorBody(e)));
            }
        });
    }
}
