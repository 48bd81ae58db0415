/*
 * Saved state for a suspended load call on TrackCache, holding the deferred result, the event and
 * the resume point. On resumption it marks label as resumed and re-enters load with a null event,
 * relying on these fields.
 */
package app.track2;

import app.events.Event;

import kotlinx.coroutines.CompletableDeferred;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackLoadContinuation extends ContinuationImpl {
    public CompletableDeferred entry;
    public Event track;
    public final TrackCache owner;
    public TrackCache owner2;
    public Object result;
    public int label;

    public TrackLoadContinuation(TrackCache trackCache, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
