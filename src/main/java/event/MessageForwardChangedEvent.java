package event;

/** Posted when the configuration switched message forwarding on or off, so the my page shows or hides its entry. */
public class MessageForwardChangedEvent {
}
