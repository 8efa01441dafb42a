package event;

/** Asks the main screen to switch to the list (voice square) tab. */
public class SwitchToListEvent {
}
