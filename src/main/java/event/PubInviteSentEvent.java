package event;

/** Posted when a pub invitation was sent. */
public class PubInviteSentEvent {
}
