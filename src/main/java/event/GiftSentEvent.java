package event;

/** Posted after a gift was sent, so screens showing balances and gift counts reload. */
public class GiftSentEvent {
}
