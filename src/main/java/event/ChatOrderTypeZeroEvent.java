/*
 * Holds only the sender's chat id, as a final field; the order type is told by the class, not by a
 * value.
 */
package event;

/** Posted when a chat-order message arrives; easemobId is the sender's chat id. */
public class ChatOrderTypeZeroEvent {

    private final String easemobId;

    public ChatOrderTypeZeroEvent(String easemobId) {
        this.easemobId = easemobId;
    }

    public String getEasemobId() {
        return easemobId;
    }
}
