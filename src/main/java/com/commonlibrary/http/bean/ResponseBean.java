/*
 * Generic envelope; because it is Serializable, a bean holding data only serializes when data does
 * too.
 */
package com.commonlibrary.http.bean;

import java.io.Serializable;

/**
 * Every backend answer: {"status": int, "msg": String, "data": ...}; status 1 is success.
 */
public class ResponseBean<T> implements Serializable {
    public int status;
    public String msg;
    public T data;
}
