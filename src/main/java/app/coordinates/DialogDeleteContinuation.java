/*
 * Saved state for a suspended TrackEditViewModel.loadTrack call, keeping its intermediate values
 * between resumptions.
 */
package app.coordinates;

import com.obrotia.maastokartat.item.edit.TrackEditViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link TrackEditViewModel#loadTrack}.
 */
public final class DialogDeleteContinuation extends ContinuationImpl {
    public Object dialogState;
    public Object result;
    public int state;
    public final TrackEditViewModel owner;

    public DialogDeleteContinuation(TrackEditViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state to mark a resumption, then re-enters loadTrack with a null
        // first argument and this object as its continuation.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadTrack(null, this);
    }
}
