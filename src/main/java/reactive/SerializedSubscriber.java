/*
 * Lets h, a and b reach a downstream k_2 one caller at a time. A caller that finds emitting clear
 * takes the emitter role and calls downstream outside the lock, while a caller arriving during
 * that call leaves its value, error or completion in an M8.b_2 queue under this object's monitor.
 * After delivering a value, h runs drainQueue, which replays queued items until it finds no queue.
 * The volatile done flag allows an unlocked early check that is repeated inside the lock.
 */
package reactive;

import M8.i_2;
import M8.j_2;
import t8.k_2;
import v8.c_2;

public final class SerializedSubscriber implements k_2, c_2 {
    public final k_2 downstream;
    /**
     * Created by the first call that finds another delivery running; drainQueue sets it back to
     * null each time it takes the queue.
     */
    public M8.b_2 queue;
    public boolean emitting;
    /**
     * Set by a and by b when b delivers directly; volatile so the unlocked early checks see writes
     * made under the lock.
     */
    public volatile boolean done;
    public c_2 upstream;

    public SerializedSubscriber(k_2 downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void a(Throwable e) {
        // After termination a further error goes to P8.a_2.b instead of downstream.
        if (done) {
            P8.a_2.b(e);
            return;
        }
        // Stays true only if another thread set done between the unlocked check and the lock.
        boolean reportToPlugins;
        synchronized (this) {
            reportToPlugins = true;
            if (!done) {
                // While another thread delivers, the error goes into slot 0 of the queue's first
                // array, the first slot drainQueue reads, and done makes later h and b calls
                // return early.
                if (emitting) {
                    done = true;
                    M8.b_2 queue = this.queue;
                    if (queue == null) {
                        queue = new M8.b_2(0);
                        this.queue = queue;
                    }
                    queue.b[0] = new i_2(e);
                    return;
                }
                done = true;
                emitting = true;
                reportToPlugins = false;
            }
        }
        if (reportToPlugins) {
            P8.a_2.b(e);
            return;
        }
        // Called outside the lock; emitting is left true, so no later caller gets the emitter
        // role.
        downstream.a(e);
    }

    @Override
    public final void b() {
        // Unlocked fast path; it is checked again under the lock because another thread may set
        // done in between.
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so j_2.COMPLETE is queued for that thread's drainQueue
            // to pass to j_2.b.
            if (emitting) {
                M8.b_2 queue = this.queue;
                if (queue == null) {
                    queue = new M8.b_2(0);
                    this.queue = queue;
                }
                queue.a(j_2.COMPLETE);
                return;
            }
            done = true;
            emitting = true;
        }
        downstream.b();
    }

    @Override
    public final void c() {
        // upstream stays null until d accepts one, so calling this earlier throws
        // NullPointerException.
        upstream.c();
    }

    @Override
    public final void d(c_2 d) {
        // Only when y8.c_2.h approves the new c_2 is it stored and this wrapper, not the raw
        // upstream, passed to downstream.d.
        if (y8.c_2.h(upstream, d)) {
            upstream = d;
            downstream.d(this);
        }
    }

    /**
     * Delivers queued notifications to the downstream until the queue is empty.
     */
    public final void drainQueue() {
        // Each pass takes the whole queue and nulls the field under the lock, so items queued
        // during delivery form a new queue for the next pass; finding none clears emitting and
        // ends this thread's turn.
        while (true) {
            M8.b_2 queue;
            synchronized (this) {
                queue = this.queue;
                if (queue == null) {
                    emitting = false;
                    return;
                }
                this.queue = null;
            }
            k_2 downstream = this.downstream;
            // Linked arrays: slots 0 to 3 hold items and slot 4 points to the next array; the
            // first null slot ends the current array.
            for (Object[] chunk = queue.b; chunk != null; chunk = (Object[]) chunk[4]) {
                for (int i = 0; i < 4; i++) {
                    Object item = chunk[i];
                    if (item == null) {
                        break;
                    }
                    // A true result stops draining at once and leaves emitting set.
                    if (j_2.b(item, downstream)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void h(Object value) {
        // Values that arrive after termination are dropped silently.
        if (done) {
            return;
        }
        // A null value is never delivered: upstream.c() is called and a NullPointerException is
        // reported through a.
        if (value == null) {
            upstream.c();
            a(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread holds the emitter role, so the value waits in the queue for that
            // thread's drain.
            if (emitting) {
                M8.b_2 queue = this.queue;
                if (queue == null) {
                    queue = new M8.b_2(0);
                    this.queue = queue;
                }
                queue.a(value);
                return;
            }
            emitting = true;
        }
        // Delivered outside the lock; the drain that follows picks up anything other threads
        // queued meanwhile.
        downstream.h(value);
        drainQueue();
    }
}
