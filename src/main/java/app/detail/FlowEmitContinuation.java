package app.detail;

import app.track.FlowMapper;

import continuation.Continuation;

import coroutinebase.ContinuationBase;

import flow.FlowSink;

public final class FlowEmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public FlowSink collector;
    public final FlowMapper flow;

    public FlowEmitContinuation(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.flow = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
