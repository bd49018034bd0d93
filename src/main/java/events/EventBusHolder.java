package events;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus. */
public class EventBusHolder {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
