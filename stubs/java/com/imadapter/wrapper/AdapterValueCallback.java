// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its value callback (EMValueCallBack).
package com.imadapter.wrapper;

/**
 * Result of an operation of the in-process chat SDK that yields a value. Answered on the calling
 * thread.
 */
public interface AdapterValueCallback<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}
