// Stand-in for OkGo (com.lzy.okgo.callback.Callback): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Runs on the worker thread; what it returns becomes the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Body handed to onError when the call or the conversion failed (null for none). */
    T errorBody(Throwable e);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
