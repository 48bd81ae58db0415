/*
 * Resumes TrackDetailViewModel.loadPlaceDetail after a suspension. It saves the result, flags
 * label with the sign bit and calls the method again with 0 and this frame.
 */
package app.detail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GatedContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TrackDetailViewModel receiver;

    public GatedContinuation(TrackDetailViewModel trackDetailViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.receiver = trackDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.loadPlaceDetail(0L, this);
    }
}
