package event;

/** Posted by a conversation list after it has shown the conversations anew. */
public class ConversationUpdatedEvent {
}
