package event;

/** Posted to switch to the pub tab. */
public class PubTabEvent {
}
