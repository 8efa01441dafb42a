/*
 * Holds the alert text, which stays null until setMessage is called.
 */
package event;

/** Posted when the server sends an alert about the running video chat. */
public class VideoChatAlertEvent {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
