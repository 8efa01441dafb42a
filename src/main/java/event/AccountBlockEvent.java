/*
 * Built empty; the notice text is filled in afterwards through setText.
 */
package event;

/** Posted when the server blocked this account; text is the notice to show. */
public class AccountBlockEvent {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
