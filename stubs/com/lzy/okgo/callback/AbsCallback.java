// Stand-in for OkGo (com.lzy.okgo.callback.AbsCallback): Callback with empty defaults.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T> request) {
    }

    @Override
    public T errorBody(Throwable e) {
        return null;
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
