/*
 * Links a finished task to a Continuation and feeds the outcome into target. onComplete never runs
 * the continuation itself: it posts a TaskRunnable to executor, where type 0 stores the
 * continuation's value directly and any other type expects a follow-up task whose success, failure
 * or cancellation comes back through onSuccess, onFailure and onCanceled. cancel throws for every
 * type.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class ForwardingListener implements TaskCallback, MarkerStyles, OnFailureListener, OnCanceledListener {
    public final int type;
    public final Executor executor;
    public final Continuation delegate;
    public final TaskCompletionSource target;

    public ForwardingListener(Executor executor, Continuation delegate, TaskCompletionSource target, int type) {
        this.type = type;
        this.executor = executor;
        this.delegate = delegate;
        this.target = target;
    }

    @Override
    public final void cancel() {
        switch (type) {
            case 0: throw new UnsupportedOperationException();
            default: throw new UnsupportedOperationException();
        }
    }

    @Override
    public void onCanceled() {
        target.setCanceled();
    }

    @Override
    public final void onComplete(CompleteTask task) {
        switch (type) {
            case 0: {
                executor.execute(new TaskRunnable(this, 0, task));
                return;
            }
            default: {
                executor.execute(new TaskRunnable(this, 1, task));
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        target.setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        target.setException(e);
    }
}
