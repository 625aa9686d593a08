/*
 * Event carrying an integer code and optional data; JsonCallback posts codes 7 and 17.
 */
package com.commonlibrary.util.event;

public class EventMessage {

    private int code;
    private Object data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same value as getCode.
     */
    public int getType() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
