// Stand-in for OkGo (com.lzy.okgo.model.Response): the outcome handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {
    private T body;
    private int code;
    private Throwable exception;

    public static <T> Response<T> success(int code, T body) {
        Response<T> response = new Response<>();
        response.code = code;
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(int code, T body, Throwable exception) {
        Response<T> response = success(code, body);
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
