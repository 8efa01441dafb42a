package event;

/** Posted when the ID-card certification was submitted, so screens showing it reload. */
public class CardAuthRefreshEvent {
}
