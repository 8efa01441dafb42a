package event;

/** Posted when the signed-in user deleted a friend, so friend lists reload. */
public class FriendDeletedEvent {
}
