/*
 * Saved state for a suspended TrackEditViewModel.saveTrack call, keeping an IdentifiedItem and
 * other values across suspensions.
 */
package app.coordinates;

import com.obrotia.maastokartat.item.edit.TrackEditViewModel;

import app.common.IdentifiedItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link TrackEditViewModel#saveTrack}.
 */
public final class DialogSaveContinuation extends ContinuationImpl {
    public Object dialogState;
    public Object result;
    public IdentifiedItem editor;
    public Object value;
    public int state;
    public final TrackEditViewModel owner;

    public DialogSaveContinuation(TrackEditViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume result is stored in value; result and editor keep what was saved before the
        // suspension.
        this.value = result;
        // The sign bit of state marks a resumption before saveTrack is re-entered with a null
        // first argument and this object.
        this.state |= Integer.MIN_VALUE;
        return this.owner.saveTrack(null, this);
    }
}
