package app.detail;

import coroutinebase.ContinuationBase;

public final class GatedContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final TrackDetailViewModel receiver;

    public GatedContinuation(TrackDetailViewModel trackDetailViewModel, ContinuationBase continuation) {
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
