/*
 * Saved state for a suspended readTrack call on TrackDataStore. On resumption it stores the
 * result, sets the resumed flag in label and re-enters readTrack with a null first argument.
 */
package app.track2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackStoreContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TrackDataStore owner;

    public TrackStoreContinuation(TrackDataStore trackDataStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = trackDataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readTrack(null, this);
    }
}
