package event;

/** Posted when the song-order badges changed (an order list was read), so the my page redraws them. */
public class OrderChangedEvent {
}
