/*
 * Carries the two strings that name the call, both final; getCallId and getTargetKey return
 * exactly what the constructor received, null included.
 */
package event;

/** Posted when a call placed from a square ended or failed; callId and targetKey name the call. */
public class CallEventMessage {

    private final String callId;
    private final String targetKey;

    public CallEventMessage(String callId, String targetKey) {
        this.callId = callId;
        this.targetKey = targetKey;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetKey() {
        return targetKey;
    }
}
