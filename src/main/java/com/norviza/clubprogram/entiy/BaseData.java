/*
 * Generic envelope: T is the payload type, so BaseData<AccostsListData> makes getData return an
 * AccostsListData. code reads 0 and msg and data read null until set.
 */
package com.norviza.clubprogram.entiy;

/**
 * Every server answer: code (1 = ok), msg and the payload data.
 */
public class BaseData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
