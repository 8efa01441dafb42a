package event;

/** Posted when the user's club membership (authentication to join) went through. */
public class ClubJoinedEvent {
}
