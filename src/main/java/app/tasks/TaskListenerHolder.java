/*
 * Wraps one listener with its executor and reports a finished task to it as set by the
 * constructor: cancellation only (type 0), every completion (type 1), failure that is not a
 * cancellation (type 2), success with its result (type 3), or a continuation whose returned task
 * settles a TaskCompletionSource (type 4). For types 0 to 3 the listener is checked under lock,
 * delivery runs on the executor, and the jobs posted for types 0, 1 and 3 check again under the
 * same lock, so a cancel before delivery suppresses the call.
 */
package app.tasks;

import com.google.android.gms.internal.play_billing.S0_2;

import java.util.concurrent.Executor;

public final class TaskListenerHolder implements TaskCallback, MarkerStyles, OnFailureListener, OnCanceledListener {
    public final int type;
    public final Object lock;
    public final Executor executor;
    /**
     * Set to null by cancel; for type 4 it holds the TaskCompletionSource that onSuccess,
     * onFailure and onCanceled complete.
     */
    public Object listener;

    public TaskListenerHolder(Executor executor, OnSuccessListener listener) {
        this.type = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskListenerHolder(Executor executor, OnCanceledListener listener) {
        this.type = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    public TaskListenerHolder(Executor executor, OnFailureListener listener) {
        this.type = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    // type 4: lock holds the continuation, listener the target task
    public TaskListenerHolder(Executor executor, ProviderFactory provider, TaskCompletionSource target) {
        this.type = 4;
        this.executor = executor;
        this.lock = provider;
        this.listener = target;
    }

    public TaskListenerHolder(Executor executor, MarkerStyles listener) {
        this.type = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * These three forwarders cast listener to TaskCompletionSource, so they work only on a type 4
     * holder, where they receive the outcome of the task its continuation returned.
     */
    @Override
    public void onCanceled() {
        ((TaskCompletionSource) listener).setCanceled();
    }

    @Override
    public void onSuccess(Object result) {
        ((TaskCompletionSource) listener).setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        ((TaskCompletionSource) listener).setException(e);
    }

    /**
     * Types 0 to 3 detach by nulling listener under lock; type 4, whose lock field is the
     * continuation, cannot be cancelled and throws.
     */
    @Override
    public final void cancel() {
        switch (type) {
            case 1: {
                synchronized (lock) {
                    listener = null;
                }
                return;
            }
            case 0: {
                synchronized (lock) {
                    listener = null;
                }
                return;
            }
            case 2: {
                synchronized (lock) {
                    listener = null;
                }
                return;
            }
            case 3: {
                synchronized (lock) {
                    listener = null;
                }
                return;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    @Override
    public final void onComplete(CompleteTask task) {
        switch (type) {
            case 1: {
                notifyOnSuccess(task);
                return;
            }
            // Tasks that ended any way other than cancelled are ignored, and a detached listener
            // skips posting.
            case 0: {
                if (task.isCanceled()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new DeferredAction(0, this));
                }
                return;
            }
            case 2: {
                notifyOnFailure(task);
                return;
            }
            case 3: {
                notifyOnCompletion(task);
                return;
            }
            // Type 4 posts without any listener check; the continuation runs on the executor as
            // TaskRunnable case 4.
            default: {
                executor.execute(new TaskRunnable(this, 4, task));
                return;
            }
        }
    }

    private void notifyOnSuccess(CompleteTask task) {
        // Checks under lock but posts outside it; TaskRunnable case 2 checks again, so a cancel in
        // between still suppresses the call.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new TaskRunnable(this, 2, task));
    }

    private void notifyOnFailure(CompleteTask task) {
        // Fires only for a task that neither succeeded nor was cancelled.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new S0_2(1, this, task, false));
        }
    }

    private void notifyOnCompletion(CompleteTask task) {
        // Fires only on success; TaskRunnable case 3 hands getResult to the listener.
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new TaskRunnable(this, 3, task));
        }
    }
}
