/*
 * Both methods return the same default EventBus instance. They are interchangeable and hold no bus
 * of their own.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the process-wide greenrobot EventBus, so that events posted here reach
 * every subscriber registered through EventBus.getDefault() and the other way round.
 */
public class EventDispatcher {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
