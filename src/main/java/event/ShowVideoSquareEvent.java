package event;

/** Posted to switch the voice-meet page to its video square tab. */
public class ShowVideoSquareEvent {
}
