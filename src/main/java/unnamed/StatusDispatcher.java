/*
 * A singleton list of status listeners. dispatch calls each listener synchronously, in the order
 * they were added.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each IM status change to the listeners that callers add, on the dispatching thread.
 */
public final class StatusDispatcher {
    private static final StatusDispatcher INSTANCE = new StatusDispatcher();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onStatusChanged(ImStatus status);
    }

    public static StatusDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // There is no duplicate check, so adding a listener twice gets it called twice. The class
        // offers no removal.
        listeners.add(listener);
    }

    public void dispatch(ImStatus status) {
        // Iterates a snapshot, so listeners added during a dispatch wait for the next status. An
        // exception from one listener skips the rest.
        for (Listener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }
}
