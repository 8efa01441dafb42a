/*
 * Every method except clear cancels one notification by tag under the single id NOTIFY_ID, so the
 * tag alone tells notifications apart. The manager is looked up once, through the application
 * context.
 */
package store;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The chat notifications shown for new messages. A peer's messages are notified under the
 * peer's user id as tag (NOTIFY_ID), the interaction and system notices under NOTICE_TAG; opening
 * a chat or a notice list takes its notifications away.
 */
public class ChatDataStore {

    public static final int NOTIFY_ID = 0x0c4a7;
    public static final String NOTICE_TAG = "notice";

    private final NotificationManager notificationManager;

    public ChatDataStore(Context context) {
        // getSystemService may return null, hence the checks before each use. With no manager,
        // every method does nothing.
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Removes every chat notification. */
    public void clear() {
        if (notificationManager != null) {
            // cancelAll removes every notification this app posted, not only those with NOTIFY_ID.
            notificationManager.cancelAll();
        }
    }

    /** Removes the notices' notification once their list is shown. */
    public void refresh() {
        cancel(NOTICE_TAG);
    }

    /** The chat with this user was opened: its notification goes. */
    public void selectById(int userId) {
        cancel(String.valueOf(userId));
    }

    /** As selectById, for ids beyond int range. */
    public void selectByPhone(long userId) {
        // The tag is the decimal text of the id either way, so selectById(42), selectByPhone(42L)
        // and markRead(42L) all cancel the same notification.
        cancel(String.valueOf(userId));
    }

    /** The messages from this user were read. */
    public void markRead(long userId) {
        cancel(String.valueOf(userId));
    }

    private void cancel(String tag) {
        if (notificationManager != null) {
            notificationManager.cancel(tag, NOTIFY_ID);
        }
    }
}
