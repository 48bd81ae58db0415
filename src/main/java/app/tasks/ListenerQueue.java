/*
 * Holds callbacks until a task completes; dispatch removes and calls them in insertion order
 * outside the lock, so each runs at most once.
 */
package app.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    public final Object lock = new Object();
    public ArrayDeque pending;
    public boolean dispatching;

    public final void addListener(TaskCallback callback) {
        synchronized (lock) {
            if (pending == null) {
                pending = new ArrayDeque();
            }
            pending.add(callback);
        }
    }

    public final void dispatch(CompleteTask task) {
        synchronized (lock) {
            // Only one thread drains: a concurrent call returns at once, and callbacks added
            // meanwhile are picked up by the running loop.
            if (pending == null || dispatching) {
                return;
            }
            dispatching = true;
        }
        while (true) {
            TaskCallback callback;
            synchronized (lock) {
                callback = (TaskCallback) pending.poll();
                if (callback == null) {
                    dispatching = false;
                    return;
                }
            }
            callback.onComplete(task);
        }
    }
}
