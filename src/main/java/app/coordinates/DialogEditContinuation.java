/*
 * Saved state for a suspended TrackEditViewModel.loadSelectedTrack call; dialogState keeps a view
 * model reference across the suspension.
 */
package app.coordinates;

import com.obrotia.maastokartat.item.edit.TrackEditViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link TrackEditViewModel#loadSelectedTrack}.
 */
public final class DialogEditContinuation extends ContinuationImpl {
    public TrackEditViewModel dialogState;
    public Object result;
    public int state;
    public final TrackEditViewModel owner;

    public DialogEditContinuation(TrackEditViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state flags a resumption; loadSelectedTrack takes only the continuation,
        // so this object is all that is passed back.
        this.state |= Integer.MIN_VALUE;
        TrackEditViewModel.Companion companion = TrackEditViewModel.Companion;
        return this.owner.loadSelectedTrack(this);
    }
}
