package event;

/** Posted when the server's configuration for this user changed (e.g. message forwarding). */
public class ConfigUpdateEvent {
}
