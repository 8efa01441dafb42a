package event;

/** Posted when a relation was blocked. */
public class RelationBlockEvent {
}
