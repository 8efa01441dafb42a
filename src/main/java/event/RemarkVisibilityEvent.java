/*
 * Holds one final flag read through isVisible: true shows the entry, false hides it.
 */
package event;

/** Posted to show or hide the remark entry on the peer's page. */
public class RemarkVisibilityEvent {

    private final boolean visible;

    public RemarkVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
