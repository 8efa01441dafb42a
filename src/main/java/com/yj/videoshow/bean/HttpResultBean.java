/*
 * Generic read-only wrapper of a code, a message and a payload of type T, with getters only.
 */
package com.yj.videoshow.bean;

/**
 * The answer of the live module's gift calls: code 0 is done, any other code a refusal whose
 * message the app shows.
 */
public class HttpResultBean<T> {
    /**
     * Here 0 means done, while the BaseData answers elsewhere treat 1 as success.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
