package app.detail;

import app.flow2.FlowTransform;

import continuation.Continuation;

import coroutinebase.ContinuationBase;

public final class CollectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final FlowTransform collector;

    public CollectContinuation(FlowTransform flowTransform, Continuation continuation) {
        super(continuation);
        this.collector = flowTransform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
