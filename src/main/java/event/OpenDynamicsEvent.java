package event;

/** Asks the main screen to show the dynamics (community) tab. */
public class OpenDynamicsEvent {
}
