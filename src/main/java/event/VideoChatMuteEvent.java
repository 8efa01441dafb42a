package event;

/** Posted when the peer muted the video chat. */
public class VideoChatMuteEvent {
}
