/*
 * Holds the AdapterMessage of the burnt photo, fixed at construction, so subscribers can tell
 * which message it was.
 */
package event;

import com.imadapter.chat.AdapterMessage;

/** A received burn-after-reading photo has been shown; its message is now burnt. */
public class BurnPhotoReadEvent {
    private final AdapterMessage message;

    public BurnPhotoReadEvent(AdapterMessage message) {
        this.message = message;
    }

    public AdapterMessage getMessage() {
        return message;
    }
}
