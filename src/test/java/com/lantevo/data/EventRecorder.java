/*
 * Collects every event posted on the default EventBus, so a test can look one up by type (get
 * gives the first match, or null) or block until one arrives (await).
 */
package com.lantevo.data;

import com.lantevo.TestBackend;

import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records every EventBus event, on the thread that posts it. */
public class EventRecorder {
    /**
     * Copy-on-write because posting threads add events while the test thread iterates over them.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    public <T> T get(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        return null;
    }

    /** Waits for an event of the type, returns it and forgets what was recorded. */
    public <T> T await(Class<T> type) {
        TestBackend.await(() -> get(type) != null);
        T event = get(type);
        events.clear();
        return event;
    }
}
