/*
 * Wraps the AdapterMessage whose animation started, fixed at construction, so subscribers can tell
 * which message it was.
 */
package event;

import com.imadapter.chat.AdapterMessage;

/** Posted when a chat message's animation (dice, finger-guessing) starts playing. */
public class AnimationEvent {

    private final AdapterMessage message;

    public AnimationEvent(AdapterMessage message) {
        this.message = message;
    }

    public AdapterMessage getMessage() {
        return message;
    }
}
