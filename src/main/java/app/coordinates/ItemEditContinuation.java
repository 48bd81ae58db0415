/*
 * Saved state for a suspended TrackEditFragment.saveTrack call; dialogState keeps a fragment
 * reference across the suspension.
 */
package app.coordinates;

import com.obrotia.maastokartat.item.edit.TrackEditFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link TrackEditFragment#saveTrack}.
 */
public final class ItemEditContinuation extends ContinuationImpl {
    public TrackEditFragment dialogState;
    public Object result;
    public int state;
    public final TrackEditFragment owner;

    public ItemEditContinuation(TrackEditFragment fragment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state flags a resumption; saveTrack takes only the continuation, so this
        // object is passed back alone.
        this.state |= Integer.MIN_VALUE;
        return this.owner.saveTrack(this);
    }
}
