package event;

/** Posted when the conversation list changed, so open chats reload the diamond balance. */
public class ConversationRefreshEvent {
}
