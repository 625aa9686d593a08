// Stand-in for OkGo (com.lzy.okgo.callback.AbsCallback): Callback with empty defaults.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public T errorBody(Throwable e) {
        return null;
    }

    @Override
    public void onError(Response<T> response) {
    }
}
