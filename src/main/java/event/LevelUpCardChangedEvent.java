package event;

/** Posted when the user's extra info (level-up cards) changed. */
public class LevelUpCardChangedEvent {
}
