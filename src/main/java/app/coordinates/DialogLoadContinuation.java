/*
 * Saved state for a suspended TrackEditViewModel.prepareTrack call; the two Event fields keep
 * values across the suspension.
 */
package app.coordinates;

import com.obrotia.maastokartat.item.edit.TrackEditViewModel;

import app.events.Event;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link TrackEditViewModel#prepareTrack}.
 */
public final class DialogLoadContinuation extends ContinuationImpl {
    public Event dialogState;
    public Event result;
    public Object value;
    public int state;
    public final TrackEditViewModel owner;

    public DialogLoadContinuation(TrackEditViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume result goes into value, not into the Event-typed result field.
        this.value = result;
        // The sign bit of state flags a resumption before prepareTrack is re-entered with a null
        // first argument and this continuation.
        this.state |= Integer.MIN_VALUE;
        TrackEditViewModel.Companion companion = TrackEditViewModel.Companion;
        return this.owner.prepareTrack(null, this);
    }
}
