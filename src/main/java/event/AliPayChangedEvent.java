/*
 * Adds no state of its own; the account is stored and read through AliPayAccountEvent.
 */
package event;

/**
 * Posted when the withdrawal account was changed to a new Alipay account. It is an
 * AliPayAccountEvent, so the screens that follow the bound account hear of the change too.
 */
public class AliPayChangedEvent extends AliPayAccountEvent {

    public AliPayChangedEvent(String account) {
        super(account);
    }
}
