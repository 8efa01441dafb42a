package event;

/** Asks the main screen to show the KTV page. */
public class ShowKtvEvent {
}
