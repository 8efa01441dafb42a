package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under the name the send services use: the process-wide greenrobot
 * EventBus, as EventCenter.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
