package event;

/** Posted when a friend request was accepted, so friend lists reload. */
public class FriendAddedEvent {
}
