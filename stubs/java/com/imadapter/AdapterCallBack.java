// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its result callback (EMCallBack).
package com.imadapter;

/**
 * Result of an operation of the in-process chat SDK. The stand-in answers on the calling thread.
 */
public interface AdapterCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
