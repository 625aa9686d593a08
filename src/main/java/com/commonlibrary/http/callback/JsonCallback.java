/*
 * Turns a raw OkHttp answer into a typed ResponseBean for OkGo requests. convertResponse parses
 * the JSON and, on a status other than 1, throws StatusException carrying the bean. errorBody then
 * turns that exception, or any other failure, into the body that is handed on. Subclasses supply
 * the type argument and override onSuccess or onError.
 */
package com.commonlibrary.http.callback;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer into T (a ResponseBean&lt;X&gt;, taken from the subclass's type argument).
 * Status 1 reaches onSuccess; any other status reaches onError with the parsed bean as body
 * (-1 also posts EventMessage(7), -2 EventMessage(17)); a failed call or an unreadable answer
 * reaches onError with a bean whose msg says so.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Reads the type argument of the direct superclass, so a subclass must give a concrete
        // one, e.g. new JsonCallback<ResponseBean<String>>() {}. A subclass that is itself generic
        // fails here with a cast error.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        JsonObject tree = new JsonParser().parse(response.body().string()).getAsJsonObject();
        // A missing status field throws here, and errorBody reports that as a parse failure, not a
        // network one.
        int status = tree.get("status").getAsInt();
        if (status != 1) {
            // On failure, data may not match the expected type, so it is dropped and the rest is
            // parsed as a raw ResponseBean.
            tree.remove("data");
            type = ResponseBean.class;
        }
        T bean = GSON.fromJson(tree, type);
        if (status != 1) {
            throw new StatusException((ResponseBean<?>) bean);
        }
        return bean;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T errorBody(Throwable e) {
        if (e instanceof StatusException) {
            ResponseBean<?> bean = ((StatusException) e).bean;
            if (bean.status == -1) {
                EventBusHelper.post(new EventMessage(7));
            } else if (bean.status == -2) {
                EventBusHelper.post(new EventMessage(17));
            }
            return (T) bean;
        }
        // Status stays 0 here; the message differs for an IOException and for anything else.
        ResponseBean<Object> bean = new ResponseBean<>();
        bean.msg = e instanceof IOException ? "网络异常，请稍后重试" : "数据解析失败";
        return (T) bean;
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    private static class StatusException extends Exception {
        final ResponseBean<?> bean;

        StatusException(ResponseBean<?> bean) {
            super(bean.msg);
            this.bean = bean;
        }
    }
}
