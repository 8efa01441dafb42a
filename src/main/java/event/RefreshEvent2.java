package event;

/** Posted a short while after a recharge order was created, so balances reload. */
public class RefreshEvent2 {
}
