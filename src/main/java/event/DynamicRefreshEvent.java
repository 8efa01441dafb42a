package event;

/** Posted when a dynamic was published or changed, so dynamic lists reload. */
public class DynamicRefreshEvent {
}
