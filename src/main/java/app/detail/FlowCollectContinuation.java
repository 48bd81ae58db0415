package app.detail;

import app.track.FlowMapper;

import continuation.Continuation;

import coroutinebase.ContinuationBase;

public final class FlowCollectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowMapper collector;

    public FlowCollectContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
