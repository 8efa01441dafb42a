package event;

/** Posted when a list of dynamics should be reloaded from its first page (one was published or removed). */
public class RefreshDynamicEvent {
}
