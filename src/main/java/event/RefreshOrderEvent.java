package event;

/** Posted from the order page's accost button: the accost list is to be shown and refreshed. */
public class RefreshOrderEvent {
}
