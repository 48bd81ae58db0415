/*
 * Sits between an upstream Subscription and a downstream Subscriber, passing items through
 * followed by at most one terminal signal. The inherited AtomicInteger counts signals in progress:
 * onNext delivers only when it moves the count from 0 to 1, and onError or onComplete deliver only
 * when they move it off 0. Requests made before onSubscribe are summed in requested and forwarded
 * once the subscription is installed.
 */
package app.stream;

import atomics.ErrorCollector;
import atomics.RequestHelper;
import flowable.Subscriber;
import mapstyle.StyleUtils;
import plugins.Plugins;
import reactive.Subscription;
import subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// Serializes signals to the downstream subscriber and enforces the §2.12 and §3.9 rules.
public final class SerialSubscriber extends AtomicInteger implements Subscriber, Subscription {
    public final Subscriber downstream;
    public final ErrorCollector errors = new ErrorCollector();
    public final AtomicLong requested = new AtomicLong();
    public final AtomicReference subscription = new AtomicReference();
    public final AtomicBoolean subscribed = new AtomicBoolean();
    public volatile boolean done;

    public SerialSubscriber(Subscriber subscriber) {
        this.downstream = subscriber;
    }

    @Override
    public final void onError(Throwable error) {
        this.done = true;
        Subscriber subscriber = this.downstream;
        ErrorCollector errorCollector = this.errors;
        // When the collector refuses the error, it goes to Plugins.onError instead of downstream;
        // otherwise the first signal to move the counter off zero delivers the terminated error.
        if (!errorCollector.tryAdd(error)) {
            Plugins.onError(error);
        } else if (getAndIncrement() == 0) {
            subscriber.onError(errorCollector.terminate());
        }
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Only the first onSubscribe wins; downstream receives this object as its Subscription
        // before the upstream is installed, so early requests collect in requested.
        if (this.subscribed.compareAndSet(false, true)) {
            this.downstream.onSubscribe(this);
            AtomicReference atomicReference = this.subscription;
            AtomicLong atomicLong = this.requested;
            boolean set = SubscriptionHelper.setOnce(atomicReference, subscription);
            if (set) {
                // getAndSet(0) takes the whole pending amount at once, so an amount added by a
                // racing request is forwarded once, either here or by request.
                long andSet = atomicLong.getAndSet(0L);
                if (andSet != 0) {
                    subscription.request(andSet);
                    return;
                }
                return;
            }
            return;
        }
        // A second onSubscribe cancels the new subscription, cancels the current one and reports
        // the violation.
        subscription.cancel();
        cancel();
        onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
    }

    @Override
    public final void onComplete() {
        this.done = true;
        Subscriber subscriber = this.downstream;
        ErrorCollector errorCollector = this.errors;
        if (getAndIncrement() == 0) {
            Throwable error = errorCollector.terminate();
            if (error != null) {
                subscriber.onError(error);
            } else {
                subscriber.onComplete();
            }
        }
    }

    @Override
    public final void cancel() {
        // Once done is set, cancel leaves the upstream untouched.
        if (!this.done) {
            AtomicReference atomicReference = this.subscription;
            SubscriptionHelper.cancel(atomicReference);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (get() == 0 && compareAndSet(0, 1)) {
            Subscriber subscriber = this.downstream;
            subscriber.onNext(obj);
            // A nonzero count after decrementing means onError or onComplete arrived during
            // delivery, so the terminal signal is sent here. For example, onNext sets 1, a
            // concurrent onComplete makes it 2, the decrement leaves 1 and onComplete is sent.
            if (decrementAndGet() != 0) {
                Throwable error = this.errors.terminate();
                if (error != null) {
                    subscriber.onError(error);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    @Override
    public final void request(long n) {
        // Zero or negative amounts cancel upstream and signal an IllegalArgumentException with the
        // amount in its message.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException(StyleUtils.concatLong(n, "§3.9 violated: positive request amount required but it was ")));
            return;
        }
        AtomicReference atomicReference = this.subscription;
        AtomicLong atomicLong = this.requested;
        Subscription subscription = (Subscription) atomicReference.get();
        if (subscription != null) {
            subscription.request(n);
        } else if (SubscriptionHelper.validate(n)) {
            // Before onSubscribe the amount is added to requested; re-reading the reference
            // afterwards catches a subscription installed in the meantime.
            RequestHelper.add(atomicLong, n);
            Subscription subscription2 = (Subscription) atomicReference.get();
            if (subscription2 != null) {
                long andSet = atomicLong.getAndSet(0L);
                if (andSet != 0) {
                    subscription2.request(andSet);
                }
            }
        }
    }
}
