package event;

/** Posted when chat orders waiting to be taken may have changed; the order page reloads them. */
public class OrderUpdateEvent {
}
