package event;

/** Posted when the club secretary gave up the role. */
public class SecretaryCanceledEvent {
}
