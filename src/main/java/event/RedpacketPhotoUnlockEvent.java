/*
 * Wraps the AdapterMessage of the unlocked photo, fixed at construction, so subscribers know which
 * message to redraw.
 */
package event;

import com.imadapter.chat.AdapterMessage;

/** A red packet photo in a chat was unlocked; its message now shows the photo. */
public class RedpacketPhotoUnlockEvent {
    private final AdapterMessage message;

    public RedpacketPhotoUnlockEvent(AdapterMessage message) {
        this.message = message;
    }

    public AdapterMessage getMessage() {
        return message;
    }
}
