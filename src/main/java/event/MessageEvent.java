/*
 * The type is final and set by the constructor, while message is optional and filled in through
 * setMessage. It is used e.g. for type 8, whose text is shown as a toast, and stays null when
 * setMessage is never called.
 */
package event;

/**
 * What happened to a message the send services (UpLoadImgService, GroupSendingService) sent, for
 * the chat screens: 1 a chat relation was opened, 2 the chat was refused and removed, 3 balance
 * too low, 5 flagged as violating, 7 an accost was paid, 8 show message as a toast, 9 the last
 * chat card was used, and others.
 */
public class MessageEvent {

    private final int type;
    private String message;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
