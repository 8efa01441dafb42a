package event;

/** Posted when the video chat was ended by the server. */
public class VideoChatOverEvent {
}
