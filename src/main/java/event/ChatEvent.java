package event;

/** Something changed in the chats; open conversation lists refresh. */
public class ChatEvent {
}
