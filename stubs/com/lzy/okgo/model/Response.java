// Stand-in for OkGo (com.lzy.okgo.model.Response): the outcome handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> of(T body) {
        return new Response<>(body);
    }

    public T body() {
        return body;
    }
}
