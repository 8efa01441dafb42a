/*
 * The action is final and set by the constructor, while message is filled in afterwards through
 * setMessage, e.g. for action 8. getUserId and getTargetUserId return the same field, so either
 * one names the peer.
 */
package event;

/**
 * An action for the open chat screen: 1 show the settings menu, 2 close, 3 balance too low,
 * 4 update the message count, 8 show message as a toast, and others. userId, when set, names
 * the peer the action is for; without it the action applies to any open chat.
 */
public class ChatActionEvent {

    private final int action;
    private String message;
    private String userId;
    private int chatCount;

    public ChatActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public String getTargetUserId() {
        return userId;
    }

    public int getChatCount() {
        return chatCount;
    }
}
