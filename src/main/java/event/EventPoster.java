/*
 * getInstance hands back EventBus.getDefault(), so every caller shares the same bus.
 */
package event;

import org.greenrobot.eventbus.EventBus;

/** Posts events on the process-wide greenrobot EventBus. */
public class EventPoster {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
