package event;

/** Posted when a chat order was matched. */
public class MatchChatOrderEvent {
}
