package event;

/** Posted when a summon or pub call ended, so the cards (free uses) shown may have changed. */
public class VipCardEvent {
}
