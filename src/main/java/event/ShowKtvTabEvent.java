package event;

/** Posted to switch the community page to its KTV tab. */
public class ShowKtvTabEvent {
}
