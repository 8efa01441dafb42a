package event;

/** Posted when the user's data (e.g. today's remaining accost count) was updated. */
public class UpdateEvent {
}
