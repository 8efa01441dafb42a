package event;

/** Posted when an avatar frame or message bubble was bought or its use changed. */
public class BuyAvatarEvent {
}
