/*
 * Receiver of a finished task; cancel detaches it, and ForwardingListener throws instead.
 */
package app.tasks;

public interface TaskCallback {
    void onComplete(CompleteTask task);
    void cancel();
}
