package event;

/** Posted when the user's data was reloaded; pages built from it load again. */
public class RefreshUserEvent {
}
