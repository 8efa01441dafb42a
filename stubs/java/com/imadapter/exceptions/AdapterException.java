// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its checked exception (HyphenateException).
package com.imadapter.exceptions;

public class AdapterException extends Exception {
    private final int errorCode;

    public AdapterException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public AdapterException(String description) {
        this(1, description);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
