package event;

/** Posted when the chat login completed. */
public class ImLoginEvent {
}
