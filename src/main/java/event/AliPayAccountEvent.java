/*
 * Carries the bound account as a final string; AliPayChangedEvent reuses this storage by
 * subclassing.
 */
package event;

/** Posted when an Alipay account was bound for withdrawals; account is the bound account. */
public class AliPayAccountEvent {

    private final String account;

    public AliPayAccountEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
