/*
 * Carries many unrelated jobs in one Runnable: type picks the branch of run, and payload and owner
 * are cast to what that branch needs. The task branches run continuations and listeners for
 * ForwardingListener and TaskListenerHolder and settle a TaskCompletionSource; others drive a
 * SerialExecutor worker through drainQueue, answer billing callbacks after a timeout, process an
 * operation queue forever, start item fade-ins, handle a connection result, and run a dispatcher's
 * queued tasks in batches. Only drainQueue and the batching loop rewrite payload, using it for the
 * runnable in flight.
 */
package app.tasks;

import app.callbacks.ConnectionCallback;
import app.connection.ActivityHolder;
import app.executor.SerialExecutor;
import app.util.PendingDelivery;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.play_billing.J0_2;
import com.google.android.gms.internal.play_billing.P_2;
import com.google.android.gms.internal.play_billing.T_2;
import com.google.android.gms.internal.play_billing.l0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.logging.Level;

public final class TaskRunnable implements Runnable {
    public final int type;
    public Object payload;         // non-final: reassigned by the worker loops
    public final Object owner;

    /**
     * The boolean argument is not stored.
     */
    public TaskRunnable(int type, Object payload, Object owner, boolean flag) {
        this.type = type;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Argument order differs from the constructor above: owner comes first and type second.
     */
    public TaskRunnable(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    // worker for a SerialExecutor (type 7)
    public TaskRunnable(SerialExecutor owner) {
        this.type = 7;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            // Cancelled input cancels target without calling the continuation; otherwise its
            // return value or thrown exception settles target. A TaskExecutionException is
            // unwrapped when its cause is an Exception, and Errors are not caught, so they escape
            // run.
            case 0: {
                final ForwardingListener cb = (ForwardingListener) owner;
                final CompleteTask task = (CompleteTask) payload;
                if (task.isCanceled()) {
                    cb.target.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = cb.delegate.then(task);
                } catch (TaskExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        cb.target.setException((Exception) e.getCause());
                    } else {
                        cb.target.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    cb.target.setException(e);
                    return;
                }
                cb.target.setResult(result);
                return;
            }
            // Unlike case 0, the continuation is called even for a cancelled task; it must return
            // another task, which is wired back to cb on the direct executor so that task's
            // outcome settles target, and a null return fails target with a NullPointerException.
            case 1: {
                final ForwardingListener cb = (ForwardingListener) owner;
                final CompleteTask next;
                try {
                    next = (CompleteTask) cb.delegate.then((CompleteTask) payload);
                } catch (TaskExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        cb.target.setException((Exception) e.getCause());
                    } else {
                        cb.target.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    cb.target.setException(e);
                    return;
                }
                if (next == null) {
                    cb.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                Executor exec = ProductCatalog.directExecutor;
                next.addOnSuccessListener(exec, cb);
                next.addOnFailureListener(exec, cb);
                next.addOnCanceledListener(exec, cb);
                return;
            }
            // The listener runs while holder.lock is held, so a concurrent cancel waits until it
            // returns, and a cancel that got the lock first leaves listener null so nothing runs.
            case 2: {
                TaskListenerHolder holder = (TaskListenerHolder) owner;
                synchronized (holder.lock) {
                    OnSuccessListener listener = (OnSuccessListener) holder.listener;
                    if (listener != null) {
                        listener.onComplete((CompleteTask) payload);
                    }
                }
                return;
            }
            case 3: {
                TaskListenerHolder holder = (TaskListenerHolder) owner;
                synchronized (holder.lock) {
                    MarkerStyles listener = (MarkerStyles) holder.listener;
                    if (listener != null) {
                        listener.onSuccess(((CompleteTask) payload).getResult());
                    }
                }
                return;
            }
            // holder.lock holds the continuation here and is given the task's result; the task it
            // returns is chained back to holder, whose forwarders settle its TaskCompletionSource,
            // while a thrown CancellationException cancels that source instead.
            case 4: {
                TaskListenerHolder holder = (TaskListenerHolder) owner;
                TaskCompletionSource task;
                try {
                    task = ((ProviderFactory) holder.lock).then(((CompleteTask) payload).getResult());
                } catch (TaskExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        holder.onFailure((Exception) e.getCause());
                    } else {
                        holder.onFailure(e);
                    }
                    return;
                } catch (CancellationException e) {
                    holder.onCanceled();
                    return;
                } catch (Exception e) {
                    holder.onFailure(e);
                    return;
                }
                Executor exec = ProductCatalog.directExecutor;
                task.addOnSuccessListener(exec, holder);
                task.addOnFailureListener(exec, holder);
                task.addOnCanceledListener(exec, holder);
                return;
            }
            // Every outcome completes tcs: an Exception is stored as thrown, and any other
            // Throwable, such as an Error, is wrapped in a RuntimeException first.
            case 5: {
                TaskCompletionSource tcs = (TaskCompletionSource) payload;
                try {
                    tcs.setResult(((Callable<?>) owner).call());
                } catch (Exception e) {
                    tcs.setException(e);
                } catch (Throwable t) {
                    tcs.setException(new RuntimeException(t));
                }
                return;
            }
            case 6: {
                ((PendingDelivery) owner).collector.emit((app.events.Emission) payload);
                return;
            }
            // drainQueue catches RuntimeExceptions itself, so only Errors reach here; state goes
            // back to 1 under the queue lock, otherwise it would stay 4 and every later drainQueue
            // would return at once without running anything.
            case 7: {
                try {
                    drainQueue();
                } catch (Error e) {
                    // reset the executor state before rethrowing
                    synchronized (((SerialExecutor) owner).queue) {
                        ((SerialExecutor) owner).state = 1;
                    }
                    throw e;
                }
                return;
            }
            // Cases 8, 10 and 11 each call z on the billing object with 24 and their own code (9,
            // 11 and 7), then answer the callback with c_2.l: case 8 with l0_2.w, case 10 with
            // null, case 11 with a new empty list.
            case 8: {
                com.android.billingclient.api.a_2 billingService =
                        (com.android.billingclient.api.a_2) payload;
                billingService.z(24, 9, com.android.billingclient.api.c_2.l);
                P_2 dummy = T_2.t;
                app.billing.BillingCallback listener = (app.billing.BillingCallback) owner;
                com.android.billingclient.api.b_2 result = com.android.billingclient.api.c_2.l;
                l0_2 purchases = l0_2.w;
                listener.onListResult(result, purchases);
                return;
            }
            // Does nothing once the future has finished or been cancelled; otherwise cancels it
            // with interruption, logs, and runs owner when one was given.
            case 9: {
                Future<?> future = (Future<?>) payload;
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                future.cancel(true);
                J0_2.g("BillingClient", "Async task is taking too long, cancel it!");
                Runnable timeoutCb = (Runnable) owner;
                if (timeoutCb != null) {
                    timeoutCb.run();
                    return;
                }
                return;
            }
            case 10: {
                com.android.billingclient.api.a_2 billingService =
                        (com.android.billingclient.api.a_2) payload;
                billingService.z(24, 11, com.android.billingclient.api.c_2.l);
                app.billing.BillingCallback listener = (app.billing.BillingCallback) owner;
                listener.onResult(com.android.billingclient.api.c_2.l, null);
                return;
            }
            case 11: {
                com.android.billingclient.api.a_2 billingService =
                        (com.android.billingclient.api.a_2) payload;
                com.android.billingclient.api.b_2 serviceTimeoutResult =
                        com.android.billingclient.api.c_2.l;
                billingService.z(24, 7, serviceTimeoutResult);
                app.billing.ItemsCallback listener = (app.billing.ItemsCallback) owner;
                ArrayList products = new ArrayList();
                listener.onItems(serviceTimeoutResult, products);
                return;
            }
            // Never returns: each operation is taken from a blocking queue and given a fresh
            // permit, and the worker waits on awaitRelease before logging and taking the next, so
            // operations run one at a time. An InterruptedException is logged and the loop goes
            // on; with no break, control never falls into case 13.
            case 12: { // operation queue worker
                while (true) {
                    try {
                        app.queue.OperationQueue source = (app.queue.OperationQueue) owner;
                        final app.queue.QueuedOperation op = (app.queue.QueuedOperation) source.pending.items.take();
                        app.operation.ClientOperation trace = op.operation;
                        long millisBefore = System.currentTimeMillis();
                        app.logging.OperationLogger.logStarted(trace);
                        app.logging.OperationLogger.logRunning(trace);
                        app.queue.OperationPermit remote = new app.queue.OperationPermit();
                        op.run(remote, (app.reactive.Scheduler) payload);
                        remote.awaitRelease();
                        app.logging.OperationLogger.logFinished(trace, millisBefore, System.currentTimeMillis());
                    } catch (InterruptedException e) {
                        app.operation.OperationLog.error(e, "Error while processing client operation queue");
                    }
                }
            }
            // Each holder joins runningAdds before its alpha animation to 1 starts over
            // addDuration; afterwards the batch list is emptied and removed from pendingAddLists.
            case 13: {
                ArrayList animations = (ArrayList) payload;
                Iterator<?> items = animations.iterator();
                while (items.hasNext()) {
                    androidx.recyclerview.widget.v_2 holder =
                            (androidx.recyclerview.widget.v_2) items.next();
                    mapstyle.ItemFadeAnimator parent = (mapstyle.ItemFadeAnimator) owner;
                    View target = holder.q;
                    ViewPropertyAnimator animation = target.animate();
                    parent.runningAdds.add(holder);
                    animation.alpha(1f).setDuration(parent.addDuration)
                            .setListener(new mapstyle.AddAnimationListener(parent, holder, target, animation))
                            .start();
                }
                animations.clear();
                ((mapstyle.ItemFadeAnimator) owner).pendingAddLists.remove(animations);
                return;
            }
            // Acts only while the manager still holds a connection for port.key. When result.a()
            // is true, a client that requires sign-in asks for the remote service only if an
            // accessor is stored; other clients use their default scopes, and a SecurityException
            // there disconnects the client and reports a ConnectionResult(10) failure. Any other
            // result goes straight to handleFailure.
            case 14: {
                ConnectionCallback port = (ConnectionCallback) owner;
                app.connection.ApiManager manager = (app.connection.ApiManager) port.manager;
                ActivityHolder connection = (ActivityHolder) manager.connections.get(port.key);
                if (connection != null) {
                    ConnectionResult result = (ConnectionResult) payload;
                    if (result.a()) {
                        port.connected = true;
                        app.client.ApiClient client = (app.client.ApiClient) port.client;
                        if (client.requiresSignIn()) {
                            if (port.connected) {
                                app.gms.AccountAccessor callback = (app.gms.AccountAccessor) port.accessor;
                                if (callback != null) {
                                    client.getRemoteService(callback, (Set) port.scopes);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.defaultScopes());
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                ConnectionResult fallback = new ConnectionResult(10);
                                connection.handleFailure(fallback, null);
                            }
                        }
                    } else {
                        connection.handleFailure(result, null);
                    }
                }
                return;
            }
            case 15: {
                app.callbacks.ResultHolder activityResult = (app.callbacks.ResultHolder) payload;
                app.connection.ListenerInterface listener = (app.connection.ListenerInterface) owner;
                Object value = activityResult.value;
                // A null value is dropped, so deliver never receives null.
                if (value != null) {
                    listener.deliver(value);
                }
                return;
            }
            case 16: {
                app.values.Empty unit = app.values.Empty.INSTANCE;
                ((app.coroutines.ResumableContinuation) payload).resumeOn((app.dispatchers.HandlerDispatcher) owner, unit);
                return;
            }
            default: {
                // runs queued tasks, handing off to the dispatcher after 16 in a row
                int repeatedRun = 0;
                TaskRunnable taskRunnable = this;
                while (true) {
                    try {
                        ((Runnable) taskRunnable.payload).run();
                    } catch (Throwable th) {
                        // A throwing task goes to the handler and the loop continues with the next
                        // task.
                        app.errors.ExceptionHandlers.handle(app.context.EmptyContext.INSTANCE, th);
                    }
                    app.dispatch.BoundedDispatcher dispatched = (app.dispatch.BoundedDispatcher) taskRunnable.owner;
                    Runnable next = dispatched.nextTask();
                    if (next == null) return;
                    // Reusing payload lets this same object be handed to the dispatcher with the
                    // next task already loaded.
                    taskRunnable.payload = next;
                    repeatedRun++;
                    int count = repeatedRun;
                    // Trace: the count reaches 16 right after the 16th task ends and task 17 is
                    // fetched; if the dispatcher then needs a dispatch, task 17 runs in that new
                    // dispatch, otherwise tasks keep running inline.
                    if (count < 16 || !dispatched.dispatcher.isDispatchNeeded(dispatched)) {
                        taskRunnable = this;
                        continue;
                    }
                    dispatched.dispatcher.dispatch(dispatched, taskRunnable);
                    return;
                }
            }
        }
    }

    /**
     * On first entry, under the queue lock, returns at once if state is already 4, otherwise bumps
     * runCount and sets state 4; each pass then polls one runnable under the lock and runs it
     * outside, setting state to 1 and returning when the queue is empty.
     */
    public void drainQueue() {
        boolean ran = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SerialExecutor) owner).queue) {
                    if (!ran) {
                        if (((SerialExecutor) owner).state == 4) return;
                        SerialExecutor se = (SerialExecutor) owner;
                        long newRunCount = se.runCount;
                        se.runCount = newRunCount + 1;
                        ran = true;
                        ((SerialExecutor) owner).state = 4;
                    }
                    Runnable next = (Runnable) ((SerialExecutor) owner).queue.poll();
                    // payload holds the runnable in flight so toString can name it, and is reset
                    // to null after each run.
                    payload = next;
                    if (payload == null) {
                        ((SerialExecutor) owner).state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each runnable so one runnable's interrupt does
                // not carry into the next; the flags are OR-ed together and restored on the thread
                // in the finally block.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e) {
                    SerialExecutor.log.log(
                            Level.SEVERE,
                            "Exception while executing runnable " + payload, e);
                } finally {
                    payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A worker shows the runnable in flight or, when idle, the executor's state name; other types
     * use the default Object form.
     */
    @Override
    public String toString() {
        switch (type) {
            case 7: {
                Runnable currentlyRunning = (Runnable) payload;
                if (currentlyRunning != null) {
                    return "SequentialExecutorWorker{running=" + currentlyRunning + "}";
                }
                int state = ((SerialExecutor) owner).state;
                return "SequentialExecutorWorker{state=" + app.util.StateNames.workerState(state) + "}";
            }
            default:
                return super.toString();
        }
    }
}
